/*
 * Builds audit payloads for rebate filter object assignments, the records that put a product or
 * catalog category into a rebate filter group. canTrackAuditAction accepts an assignment only when
 * the first rebate reached through its filter group exists and is not removed, and that rebate's
 * promotion also exists and is not removed. For an audited change, addValueChange turns the raw
 * filter group and object IDs into audit references. addMetaInformation and
 * getMainBusinessAuditedItems attach the owning promotion that getPromotion finds. addDescription
 * picks a message key from the group's exclusion flag, from whether the first group assignment
 * carries a condition or an action, and from whether the object is a product or a category.
 */
package com.cyrinor.component.marketing.internal.promotion.auditing.messageproducer;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.xcs.capi.auditing.refs.AuditCatalogCategoryRef;
import com.cyrinor.beehive.xcs.capi.auditing.refs.AuditProductRef;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayLoadAttributeChange;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditPromotionRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditRebateFilterGroupRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditRebateFilterObjectAssignmentRef;
import com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPO;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupAssignmentPO;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupAssignmentPOFactory;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupPO;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupPOFactory;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupPOKey;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterObjectAssignmentPO;
import com.cyrinor.component.marketing.internal.rebate.RebatePO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Overrides hooks of AbstractPayloadAuditMessageProducer for a single persistent type.
 */
public class PromotionRebateFilterObjectAssignmentAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{

    /**
     * The constant names, taken through name(), are the keys written into payload meta information
     * and attribute changes, so renaming a constant changes the key stored with each audit
     * message.
     */
    public enum META_INFO_KEY 
    { 
        rebateFilterObjectRef, 
        rebateFilterGroupRef, 
        productRef, 
        categoryRef, 
        promotionRef
    }

    @Override
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        // Only RebateFilterObjectAssignmentPO is declared, which is what the casts in the other
        // methods rely on.
        return Arrays.asList(RebateFilterObjectAssignmentPO.class);
    }
    
    
    @Override
    public boolean canTrackAuditAction(ORMObject object, ActionType ormAction, Map<AttributeDescription, Object> auditedAttributes)
    {
        // The base check runs first, and when it refuses, no filter group relation is loaded at
        // all.
        if (super.canTrackAuditAction(object, ormAction, auditedAttributes))
        {
            // The cast assumes the object is a RebateFilterObjectAssignmentPO, the one supported
            // type.
            RebateFilterObjectAssignmentPO filterObjectAssignment = (RebateFilterObjectAssignmentPO) object;
            RebateFilterGroupPO rebateFilterGroup = filterObjectAssignment.getFilterGroupPO();
            
            // Only the first group assignment is inspected, so a filter group not yet attached to
            // any rebate yields no audit message.
            Iterator<RebateFilterGroupAssignmentPO> filterGroupAssignmentIT = (rebateFilterGroup.getFilterGroupAssignmentPOs()).iterator();
            
            if (filterGroupAssignmentIT.hasNext())
            {
                // When a group is shared by several rebates, the iteration order of
                // getFilterGroupAssignmentPOs decides which rebate and promotion are checked.
                RebatePO rebate = filterGroupAssignmentIT.next().getRebatePO();
                if (null != rebate && !rebate.isRemoved())
                {
                    PromotionPO promotion = rebate.getPromotionPO();
                    if (null != promotion && !promotion.isRemoved())
                    {
                        return true;
                    }
                }
            }
        }
        // Reached when the base check fails, the group has no assignments, or the rebate or
        // promotion is null or removed.
        return false;
    }
    
    /**
     * @see com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer#addValueChange(com.cyrinor.component.auditing.capi.payload.AuditMessagePayload, com.cyrinor.beehive.orm.capi.description.AttributeDescription, java.lang.Object, java.lang.Object, com.cyrinor.beehive.orm.capi.common.ORMObject)
     */
    @Override
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad, Object oldAttributeValue, Object newAttributeValue, ORMObject obj)
    {
        /* rebate filter group */
        if (RebateFilterObjectAssignmentPO.rebateFilterGroupIDAttribute.equals(ad))
        {
            // A filter group ID change is recorded as group references under the
            // rebateFilterGroupRef key rather than as the raw ID strings.
            String oldFilterGroupID = (String) oldAttributeValue;
            String newFilterGroupID = (String) newAttributeValue;
            RebateFilterGroupPOFactory filterGroupFactory = (RebateFilterGroupPOFactory) NamingMgr.getInstance().lookupFactory(RebateFilterGroupPO.class);
            // A null or empty ID skips the lookup and gives a null group, so a newly set group has
            // a null old side.
            RebateFilterGroupPO oldFilterGroup = (oldFilterGroupID != null && !oldFilterGroupID.isEmpty()) ? filterGroupFactory.getObjectByPrimaryKey(new RebateFilterGroupPOKey(oldFilterGroupID)) : null;
            RebateFilterGroupPO newFilterGroup = (newFilterGroupID != null && !newFilterGroupID.isEmpty()) ? filterGroupFactory.getObjectByPrimaryKey(new RebateFilterGroupPOKey(newFilterGroupID)) : null;
            // A non-empty ID that no longer resolves to a group also ends as a null reference on
            // that side.
            AuditRebateFilterGroupRef oldAuditFilterGroupRef = (null != oldFilterGroup) ? new AuditRebateFilterGroupRef(oldFilterGroup) : null;
            AuditRebateFilterGroupRef newAuditFilterGroupRef = (null != newFilterGroup) ? new AuditRebateFilterGroupRef(newFilterGroup) : null;
            payload.addAttributeChange(new AuditMessagePayLoadAttributeChange(META_INFO_KEY.rebateFilterGroupRef.name(), oldAuditFilterGroupRef, newAuditFilterGroupRef));
        }
        /* objectID */
        else if (RebateFilterObjectAssignmentPO.objectIDAttribute.equals(ad))
        {
            // An object ID carries no type, so the same old and new IDs are tried both as products
            // and as categories.
            Domain currentFilterObjectDomain = ((RebateFilterObjectAssignmentPO) obj).getDomain();
            String oldObjectID = (String) oldAttributeValue;
            String newObjectID = (String) newAttributeValue;
            
            /* product ref */
            ProductMgr prodMgr = (ProductMgr) NamingMgr.getManager(ProductMgr.class);
            // Products are resolved in the assignment's own domain.
            Product oldProduct = (oldObjectID != null && !oldObjectID.isEmpty()) ? prodMgr.resolveProductFromID(oldObjectID, currentFilterObjectDomain) : null;
            Product newProduct = (newObjectID != null && !newObjectID.isEmpty()) ? prodMgr.resolveProductFromID(newObjectID, currentFilterObjectDomain) : null;
            
            /* category ref */
            CatalogMgr catalogMgr = (CatalogMgr) NamingMgr.getManager(CatalogMgr.class);
            // Category resolution takes no domain, unlike the product lookup above.
            CatalogCategory oldCategory = (oldObjectID != null && !oldObjectID.isEmpty()) ? catalogMgr.resolveCatalogCategoryFromID(oldObjectID) : null;
            CatalogCategory newCategory = (newObjectID != null && !newObjectID.isEmpty()) ? catalogMgr.resolveCatalogCategoryFromID(newObjectID) : null;
            
            // Product takes precedence: if either side resolves to a product, only a productRef
            // change is written and any category match is dropped. For example, an old ID that
            // matches only a category and a new ID that matches a product give a productRef change
            // with a null old value.
            if (null == oldProduct && null == newProduct)
            {
                // If neither side resolves to a product or a category, no change is recorded for
                // objectID.
                if (null != oldCategory || null != newCategory)
                {
                    DomainMgr domainMgr = (DomainMgr) NamingMgr.getManager(DomainMgr.class);
                    AuditCatalogCategoryRef oldAuditCategoryRef = null;
                    AuditCatalogCategoryRef newAuditCategoryRef = null;
                    
                    if (null != oldCategory)
                    {
                        // The reference uses the category's own domain, looked up by UUID, and not
                        // the assignment's domain.
                        Domain catalogDomain = domainMgr.getDomainByUUID(oldCategory.getDomainID());
                        oldAuditCategoryRef = new AuditCatalogCategoryRef(oldCategory,  catalogDomain);
                    }
                    if (null != newCategory)
                    {
                        Domain catalogDomain = domainMgr.getDomainByUUID(newCategory.getDomainID());
                        newAuditCategoryRef = new AuditCatalogCategoryRef(newCategory,  catalogDomain);
                    }
                    // Either side may be null here, but not both, because the enclosing check
                    // requires at least one category.
                    payload.addAttributeChange(new AuditMessagePayLoadAttributeChange(META_INFO_KEY.categoryRef.name(), oldAuditCategoryRef, newAuditCategoryRef));
                }
            }
            else
            {
                // At least one side is non-null here, because the else branch is taken only when a
                // product was found.
                AuditProductRef oldAuditProductRef = (null != oldProduct) ? new AuditProductRef(oldProduct) : null;
                AuditProductRef newAuditProductRef = (null != newProduct) ? new AuditProductRef(newProduct) : null;
                payload.addAttributeChange(new AuditMessagePayLoadAttributeChange(META_INFO_KEY.productRef.name(), oldAuditProductRef, newAuditProductRef));
            }
        }
        else
        {
            // Any other attribute gets the base class's default handling.
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, obj);
        }
    }
    
    
    @Override
    protected void addMetaInformation(AuditMessagePayload payload, Object obj)
    {
        // Objects of other types receive no meta information.
        if (obj instanceof RebateFilterObjectAssignmentPO)
        {
            RebateFilterObjectAssignmentPO filterObjectAssignment = (RebateFilterObjectAssignmentPO) obj;
            // The assignment reference is always added, while the promotion reference is added
            // only when getPromotion finds one.
            payload.addMetaInformation(META_INFO_KEY.rebateFilterObjectRef.name(), new AuditRebateFilterObjectAssignmentRef(filterObjectAssignment));
            
            // The promotion comes from a query on the filter group ID, not from getFilterGroupPO
            // as in canTrackAuditAction.
            Promotion promotion = getPromotion((RebateFilterObjectAssignmentPO) obj);
            if (null != promotion)
            {
                payload.addMetaInformation(META_INFO_KEY.promotionRef.name(), new AuditPromotionRef(promotion));
            }
        }
    }
    
    
    @Override
    protected Collection<?> getMainBusinessAuditedItems(ORMObject obj)
    {
        // Returns an empty list, never null, when the object has another type or no promotion is
        // found.
        List<Object> result = new ArrayList<Object>();
        if (obj instanceof RebateFilterObjectAssignmentPO)
        {
            Promotion promotion = getPromotion((RebateFilterObjectAssignmentPO) obj);
            if (null != promotion)
            {
                result.add(promotion);
            }
        }
        return result;

   }
    
    
    @Override
    protected void addDescription(AuditMessagePayload payload, ORMObject obj, ActionType ormAction)
    {
        if (obj instanceof RebateFilterObjectAssignmentPO)
        {
            RebateFilterObjectAssignmentPO filterObjectAssignment = (RebateFilterObjectAssignmentPO) obj;
            AuditRebateFilterObjectAssignmentRef auditRebateFilterObjectRef = new AuditRebateFilterObjectAssignmentRef(filterObjectAssignment);
            // Either reference may be null, and the chains below check each one before using it.
            AuditProductRef productRef = auditRebateFilterObjectRef.getProductRef();
            AuditCatalogCategoryRef categoryRef = auditRebateFilterObjectRef.getCategoryRef();

            RebateFilterGroupPO rebateFilterGroup = filterObjectAssignment.getFilterGroupPO();

            // As in canTrackAuditAction, only the first group assignment of the filter group is
            // used.
            Iterator<RebateFilterGroupAssignmentPO> filterGroupAssignmentIT = (rebateFilterGroup.getFilterGroupAssignmentPOs()).iterator();
            if (filterGroupAssignmentIT.hasNext())
            {
                // A group assignment ties the group to a rebate and to a condition or an action,
                // which supply the descriptor ID and position parameters.
                RebateFilterGroupAssignmentPO rebateFilterGroupAssignment = filterGroupAssignmentIT.next();
                RebatePO rebate = rebateFilterGroupAssignment.getRebatePO();
                RebateConditionPO condition = rebateFilterGroupAssignment.getConditionPO();
                RebateActionPO action = rebateFilterGroupAssignment.getActionPO();
                
                // With a null rebate, no description key or parameters are set.
                if (null != rebate)
                {
                    // Product keys: a condition is tested before an action, so an assignment with
                    // both is described by its condition. The parameters are SKU, descriptor ID,
                    // condition or action position, rebate position and promotion ID.
                    if (null != condition && null != productRef && rebateFilterGroup.isExclusion())
                    {
                        setDescriptionKey(payload, ormAction, obj.getClass(), "exlist.productSKU.item.itemPos.rebatePosition.promotionID");
                        payload.setDescriptionParameters(new Object[]
                        { productRef.getSku(), condition.getConditionDescriptorID(), condition.getPosition(), rebate.getPosition(), rebate.getPromotion().getID() });
                    }
                    else if (null != condition && null != productRef && !rebateFilterGroup.isExclusion())
                    {
                        setDescriptionKey(payload, ormAction, obj.getClass(), "inlist.productSKU.item.itemPos.rebatePosition.promotionID");
                        payload.setDescriptionParameters(new Object[]
                        { productRef.getSku(), condition.getConditionDescriptorID(), condition.getPosition(), rebate.getPosition(), rebate.getPromotion().getID() });
                    }
                    else if (null != action && null != productRef && rebateFilterGroup.isExclusion())
                    {
                        setDescriptionKey(payload, ormAction, obj.getClass(), "exlist.productSKU.item.itemPos.rebatePosition.promotionID");
                        payload.setDescriptionParameters(new Object[]
                        { productRef.getSku(), action.getActionDescriptorID(), action.getPosition(), rebate.getPosition(), rebate.getPromotion().getID() });
                    }
                    else if (null != action && null != productRef && !rebateFilterGroup.isExclusion())
                    {
                        setDescriptionKey(payload, ormAction, obj.getClass(), "inlist.productSKU.item.itemPos.rebatePosition.promotionID");
                        payload.setDescriptionParameters(new Object[]
                        { productRef.getSku(), action.getActionDescriptorID(), action.getPosition(), rebate.getPosition(), rebate.getPromotion().getID() });
                    }
                    // This is a separate if, not an else-if, so when both a product and a category
                    // reference exist, the category key and parameters set here overwrite the
                    // product ones set above.
                    if (null != condition && null != categoryRef && rebateFilterGroup.isExclusion())
                    {
                        setDescriptionKey(payload, ormAction, obj.getClass(), "exlist.categoryName.item.itemPos.rebatePosition.promotionID");
                        payload.setDescriptionParameters(new Object[]
                        { categoryRef.getName(), condition.getConditionDescriptorID(), condition.getPosition(), rebate.getPosition(), rebate.getPromotion().getID() });
                    }
                    else if (null != condition && null != categoryRef && !rebateFilterGroup.isExclusion())
                    {
                        setDescriptionKey(payload, ormAction, obj.getClass(), "inlist.categoryName.item.itemPos.rebatePosition.promotionID");
                        payload.setDescriptionParameters(new Object[]
                        { categoryRef.getName(), condition.getConditionDescriptorID(), condition.getPosition(), rebate.getPosition(), rebate.getPromotion().getID() });
                    }
                    else if (null != action && null != categoryRef && rebateFilterGroup.isExclusion())
                    {
                        setDescriptionKey(payload, ormAction, obj.getClass(), "exlist.categoryName.item.itemPos.rebatePosition.promotionID");
                        payload.setDescriptionParameters(new Object[]
                        { categoryRef.getName(), action.getActionDescriptorID(), action.getPosition(), rebate.getPosition(), rebate.getPromotion().getID() });
                    }
                    else if (null != action && null != categoryRef && !rebateFilterGroup.isExclusion())
                    {
                        setDescriptionKey(payload, ormAction, obj.getClass(), "inlist.categoryName.item.itemPos.rebatePosition.promotionID");
                        payload.setDescriptionParameters(new Object[]
                        { categoryRef.getName(), action.getActionDescriptorID(), action.getPosition(), rebate.getPosition(), rebate.getPromotion().getID() });
                    }
                }
            }
            else if (null != productRef)
            {
                // Without any group assignment there is no rebate context, so only the SKU is
                // passed, with an exlist or inlist prefix taken from the exclusion flag.
                setDescriptionKey(payload, ormAction, obj.getClass(), rebateFilterGroup.isExclusion() ? "exlist.productSKU" : "inlist.productSKU");
                payload.setDescriptionParameters(new Object[] { productRef.getSku() });
            }
            else if (null != categoryRef)
            {
                setDescriptionKey(payload, ormAction, obj.getClass(), rebateFilterGroup.isExclusion() ? "exlist.categoryName" : "inlist.categoryName");
                // This short form passes the category ID, whereas the rebate branches above pass
                // the category name.
                payload.setDescriptionParameters(new Object[] { categoryRef.getId() });
            }
        }
    }
    
    
    /**
     * Returns the promotion of the first rebate assigned to the filter group of the given assignment, or null.
     */
    private Promotion getPromotion(RebateFilterObjectAssignmentPO filterObjectAssignmentPO)
    {
        Promotion result = null;
        RebateFilterGroupAssignmentPOFactory rebateFilterGroupAssignmentPOFactory = (RebateFilterGroupAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(RebateFilterGroupAssignmentPO.class);
        // The filter group ID is a bound parameter. The where clause has no ordering, so which
        // group assignment counts as first depends on the order the factory returns.
        Iterator<RebateFilterGroupAssignmentPO> rebateFilterGroupAssignmentPOsIT = rebateFilterGroupAssignmentPOFactory.getObjectsBySQLWhere("rebateFilterGroupID = ?", 
                                            new String[] { filterObjectAssignmentPO.getRebateFilterGroupID() }).iterator();
        if (rebateFilterGroupAssignmentPOsIT.hasNext())
        {
            Rebate rebate = rebateFilterGroupAssignmentPOsIT.next().getRebatePO();
            if (null != rebate)
            {
                // Unlike canTrackAuditAction, this does not check whether the rebate or promotion
                // is removed.
                result = rebate.getPromotion();
            }
        }
        return result;
    }
}
