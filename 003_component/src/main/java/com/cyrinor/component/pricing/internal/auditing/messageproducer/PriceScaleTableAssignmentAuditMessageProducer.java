/*
 * Builds audit payloads for price scale table assignments and for their localized attribute
 * values. addMetaInformation stores a reference to the assignment, and wraps it in an
 * attribute-value reference when the item is an attribute value. addDescription sets a description
 * key and its parameters from the owning price list ID and product SKU. addValueChange turns raw
 * UUID changes of the price list, scale table or product into audit references.
 * canTrackAuditAction rejects actions whose owning assignment, or whose linked price list, scale
 * table or ORM-backed product, is removed. getMainBusinessAuditedItems reports the price list and
 * product behind the change, and the nested enum's constant names are the meta-information keys
 * written into the payload.
 */
package com.cyrinor.component.pricing.internal.auditing.messageproducer;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.xcs.capi.auditing.refs.AuditProductRef;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayLoadAttributeChange;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.auditing.capi.ref.objects.AuditAttributeValueRef;
import com.cyrinor.component.pricing.capi.auditing.refs.AuditPriceListRef;
import com.cyrinor.component.pricing.internal.auditing.refs.AuditPriceScaleTableAssignmentRef;
import com.cyrinor.component.pricing.internal.auditing.refs.AuditPriceScaleTableRef;
import com.cyrinor.component.pricing.internal.pricelist.PriceListPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceListPOFactory;
import com.cyrinor.component.pricing.internal.pricelist.PriceListPOKey;
import com.cyrinor.component.pricing.internal.pricelist.PriceScaleTableAssignmentPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceScaleTableAssignmentPOAttributeValuePO;
import com.cyrinor.component.pricing.internal.scale.PriceScaleTablePO;
import com.cyrinor.component.pricing.internal.scale.PriceScaleTablePOFactory;
import com.cyrinor.component.pricing.internal.scale.PriceScaleTablePOKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * This class produces an audit message for priceScaleTableAssignment.
 */
public class PriceScaleTableAssignmentAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{

    /**
     * Meta information keys.
     */
    enum META_INFO_KEY
    {
        /**
         * For the priceScaleTableAssignment
         */
        priceScaleTableAssignmentRef,
        /**
         * For called attributevalue methods.
         */
        priceScaleTableAssignmentAttributeValueRef,
        /**
         * For changes of attribute productUUID.
         */
        productRef;
    }

    /**
     * These are the two ORM types this producer handles. Every other method branches on exactly
     * these two classes with instanceof, so any other item passes through those branches without
     * meta information, a description or main business items.
     */
    @Override
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        return Arrays.asList(PriceScaleTableAssignmentPO.class, PriceScaleTableAssignmentPOAttributeValuePO.class);
    }

    /** {@inheritDoc} */
    @Override
    protected void addMetaInformation(AuditMessagePayload payload, Object auditedItem)
    {
        if (auditedItem instanceof PriceScaleTableAssignmentPO)
        {
            PriceScaleTableAssignmentPO priceScaleTableAssignment = (PriceScaleTableAssignmentPO) auditedItem;

            // The key is the constant's name, the plain string "priceScaleTableAssignmentRef".
            String objectRefKey = META_INFO_KEY.priceScaleTableAssignmentRef.name();
            AuditPriceScaleTableAssignmentRef objectRefValue = new AuditPriceScaleTableAssignmentRef(priceScaleTableAssignment);
            payload.addMetaInformation(objectRefKey, objectRefValue);
        }
        else if (auditedItem instanceof PriceScaleTableAssignmentPOAttributeValuePO)
        {
            PriceScaleTableAssignmentPOAttributeValuePO pstAV = (PriceScaleTableAssignmentPOAttributeValuePO) auditedItem;
            String objectRefKey = META_INFO_KEY.priceScaleTableAssignmentAttributeValueRef.name();

            // The attribute value's reference wraps a reference to its owning assignment, so the
            // audit entry points both to the value and to the assignment it belongs to.
            AuditPriceScaleTableAssignmentRef pstRef = new AuditPriceScaleTableAssignmentRef(pstAV.getOwner());
            AuditAttributeValueRef pstAVRef = new AuditAttributeValueRef(pstAV, pstRef);

            payload.addMetaInformation(objectRefKey, pstAVRef);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
    {
        if (auditedItem instanceof PriceScaleTableAssignmentPO)
        {
            // The key suffix names the parameters set two lines below, in the same order: index 0
            // is the price list ID and index 1 is the product SKU.
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), "pricelistID.productSKU");
            PriceScaleTableAssignmentPO po = (PriceScaleTableAssignmentPO) auditedItem;
            payload.setDescriptionParameters(new Object[] {po.getPriceList().getID(), po.getProduct().getSKU()});
        }
        else if (auditedItem instanceof PriceScaleTableAssignmentPOAttributeValuePO)
        {
            // The suffix lists four parameters: price list ID, product SKU, attribute value name
            // and locale ID. The array built below keeps that order, and the first two are read
            // through the owning assignment.
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), "pricelistID.productSKU.avname.localeID");
            PriceScaleTableAssignmentPOAttributeValuePO poAV = (PriceScaleTableAssignmentPOAttributeValuePO) auditedItem;
            PriceScaleTableAssignmentPO po = poAV.getOwner();
            payload.setDescriptionParameters(new Object[] {po.getPriceList().getID(), po.getProduct().getSKU(), poAV.getName(),
                            poAV.getLocaleID()});
        }
    }

    /** {@inheritDoc} */
    @Override
    public Collection<? extends AttributeDescription> getAuditAttributes(Class<? extends ORMObject> ormType)
    {
        // The superclass's attribute list is trimmed so that changes of the scale table UUID are
        // not reported for this producer. The same collection object is returned after the
        // removal.
        Collection<? extends AttributeDescription> allAttributeDescriptions = super.getAuditAttributes(ormType);
        allAttributeDescriptions.remove(PriceScaleTableAssignmentPO.priceScaleTableUUIDAttribute);
        return allAttributeDescriptions;
    }

    /** {@inheritDoc} */
    @Override
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad, Object oldAttributeValue,
                    Object newAttributeValue, ORMObject auditedItem)
    {
        // Price list changes arrive as raw UUID strings. Each side is resolved to a PriceListPO by
        // primary key, but only when it is neither null nor empty. The change is recorded under
        // the price list producer's priceListRef key, holding references instead of UUIDs. For
        // example, a change from "" to a valid UUID gives a null old reference and a filled new
        // one.
        if (PriceScaleTableAssignmentPO.priceListUUIDAttribute.equals(ad))
        {
            String oldPricelistUUID = (String) oldAttributeValue;
            String newPricelistUUID = (String) newAttributeValue;

            // The factory is looked up on every such change through NamingMgr; it is not cached in
            // a field.
            PriceListPOFactory pricelistFactory = (PriceListPOFactory) NamingMgr.getInstance().lookupFactory(PriceListPO.class);
            PriceListPO oldPricelist = oldPricelistUUID != null && !oldPricelistUUID.isEmpty()
                                            ? pricelistFactory.getObjectByPrimaryKey(new PriceListPOKey(oldPricelistUUID))
                                            : null;
            PriceListPO newPricelist = newPricelistUUID != null && !newPricelistUUID.isEmpty()
                                            ? pricelistFactory.getObjectByPrimaryKey(new PriceListPOKey(newPricelistUUID))
                                            : null;

            // A side whose UUID was empty, or whose lookup returned null, gets a null reference,
            // so the attribute change records only the side that resolved.
            AuditPriceListRef oldPricelistRef = oldPricelist != null ? new AuditPriceListRef(oldPricelist) : null;
            AuditPriceListRef newPricelistRef = newPricelist != null ? new AuditPriceListRef(newPricelist) : null;

            payload.addAttributeChange(new AuditMessagePayLoadAttributeChange(
                            PriceListAuditMessageProducer.META_INFO_KEY.priceListRef.name(), oldPricelistRef, newPricelistRef));
        }
        else if (PriceScaleTableAssignmentPO.priceScaleTableUUIDAttribute.equals(ad))
        {
            // Scale table UUID changes follow the same pattern as price lists. They are resolved
            // by primary key through the PriceScaleTablePO factory and recorded under the scale
            // table producer's public priceScaleTableRef key.
            String oldPriceScaleTableUUID = (String) oldAttributeValue;
            String newPriceScaleTableUUID = (String) newAttributeValue;

            PriceScaleTablePOFactory priceScaleTableFactory =
                            (PriceScaleTablePOFactory) NamingMgr.getInstance().lookupFactory(PriceScaleTablePO.class);
            PriceScaleTablePO oldPriceScaleTable =
                            oldPriceScaleTableUUID != null && !oldPriceScaleTableUUID.isEmpty()
                                            ? priceScaleTableFactory.getObjectByPrimaryKey(
                                                            new PriceScaleTablePOKey(oldPriceScaleTableUUID))
                                            : null;
            PriceScaleTablePO newPriceScaleTable =
                            newPriceScaleTableUUID != null && !newPriceScaleTableUUID.isEmpty()
                                            ? priceScaleTableFactory.getObjectByPrimaryKey(
                                                            new PriceScaleTablePOKey(newPriceScaleTableUUID))
                                            : null;

            AuditPriceScaleTableRef oldPriceScaleTableRef =
                            oldPriceScaleTable != null ? new AuditPriceScaleTableRef(oldPriceScaleTable) : null;
            AuditPriceScaleTableRef newPriceScaleTableRef =
                            newPriceScaleTable != null ? new AuditPriceScaleTableRef(newPriceScaleTable) : null;

            payload.addAttributeChange(new AuditMessagePayLoadAttributeChange(
                            PriceScaleTableAuditMessageProducer.META_INFO_KEY.priceScaleTableRef.name(), oldPriceScaleTableRef,
                            newPriceScaleTableRef));
        }
        else if (PriceScaleTableAssignmentPO.productUUIDAttribute.equals(ad))
        {
            // Products are resolved by ID within the assignment's own domain through ProductMgr,
            // not by primary key. The cast requires the audited item to be an assignment, which
            // matches this attribute belonging to PriceScaleTableAssignmentPO.
            Domain currentPstaDomain = ((PriceScaleTableAssignmentPO) auditedItem).getDomain();
            String oldProductUUID = (String) oldAttributeValue;
            String newProductUUID = (String) newAttributeValue;

            ProductMgr productMgr = NamingMgr.getManager(ProductMgr.class);
            Product oldProduct = oldProductUUID != null && !oldProductUUID.isEmpty()
                            ? productMgr.resolveProductFromID(oldProductUUID, currentPstaDomain)
                            : null;
            Product newProduct = newProductUUID != null && !newProductUUID.isEmpty()
                            ? productMgr.resolveProductFromID(newProductUUID, currentPstaDomain)
                            : null;

            AuditProductRef oldProductRef = oldProduct != null ? new AuditProductRef(oldProduct) : null;
            AuditProductRef newProductRef = newProduct != null ? new AuditProductRef(newProduct) : null;

            // Unlike the price list and scale table branches, the product change uses this
            // producer's own productRef key.
            payload.addAttributeChange(new AuditMessagePayLoadAttributeChange(META_INFO_KEY.productRef.name(),
                            oldProductRef, newProductRef));
        }
        else
        {
            // Any attribute not handled above gets the base class's default value-change handling.
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction,
                    Map<AttributeDescription, Object> previousValues)
    {
        // The base class gets the first veto; the checks below can only narrow the result further.
        if (!super.canTrackAuditAction(auditedItem, ormAction, previousValues))
        {
            return false;
        }

        PriceScaleTableAssignmentPO psta = null;

        if (auditedItem instanceof PriceScaleTableAssignmentPOAttributeValuePO)
        {
            // An attribute value is judged through its owning assignment. If that assignment is
            // removed, the value is rejected here, before the checks on linked objects below.
            psta = ((PriceScaleTableAssignmentPOAttributeValuePO) auditedItem).getOwner();

            // if attribute PriceScaleTableAssignmentPO is removed, it's attributevalues should not be audited
            if (psta.isRemoved())
            {
                return false;
            }
        }

        if (auditedItem instanceof PriceScaleTableAssignmentPO)
        {
            psta = (PriceScaleTableAssignmentPO) auditedItem;
        }

        if (psta != null)
        {
            PriceListPO pricelist = psta.getPriceList();
            PriceScaleTablePO pst = psta.getPriceScaleTable();
            Product product = psta.getProduct();
            ORMObject ormProduct = null;
            // The product is checked for removal only when it is also an ORMObject. A Product that
            // is not one is never treated as removed here.
            if (product instanceof ORMObject)
            {
                ormProduct = (ORMObject) product;
            }

            // if any element is removed, then updates of psta should not be audited
            if ((pricelist != null && pricelist.isRemoved())
                            || (pst != null && pst.isRemoved())
                            || (ormProduct != null && ormProduct.isRemoved()))
            {
                return false;
            }
        }

        // Items of neither supported type leave psta null and reach this line, so only the base
        // class decides for them.
        return true;
    }

    /**
     * To determine the item, which has possibly changed the attribute this AuditMessageProducer logs for, this method
     * can be overridden. In this case, the instance returned here with be added to the AuditPayload.mainBusinessItems.
     * This method will only be called with auditedItems, for which
     * {@link #canTrackAuditAction(ORMObject, ActionType, Map)} returned true.
     * <p>
     * Returns the price list and the product of the assignment.
     *
     * @param auditedItem
     *            the ORM object for which the audit messages will be created.
     * @return the business object that is able to represent "all" changes of the audited item.
     */
    @Override
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
    {
        // The initial capacity of two fits the price list and product added below.
        List<Object> objects = new ArrayList<>(2);
        PriceScaleTableAssignmentPO assign = null;
        if (auditedItem instanceof PriceScaleTableAssignmentPO)
        {
            assign = (PriceScaleTableAssignmentPO) auditedItem;
        }
        else if (auditedItem instanceof PriceScaleTableAssignmentPOAttributeValuePO)
        {
            assign = ((PriceScaleTableAssignmentPOAttributeValuePO) auditedItem).getOwner();
        }
        // assign stays null for unsupported items, and then the returned list is empty.
        if (assign != null)
        {
            // the priceList is most probably still loaded (requested during auditing to create the audit ref, anyway)
            objects.add(assign.getPriceList());
            // the product to is most probably still loaded (requested during auditing to create the audit ref, anyway)
            objects.add(assign.getProduct());
        }
        // The list holds the price list first and then the product, whether the audited item was
        // the assignment itself or one of its attribute values.
        return objects;
    }
}
