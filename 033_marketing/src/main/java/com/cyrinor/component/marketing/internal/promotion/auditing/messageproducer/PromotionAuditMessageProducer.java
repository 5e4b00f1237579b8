/*
 * Builds audit payloads for promotions and their custom attribute values by overriding hooks of
 * the generic payload producer. An attribute-value event is tracked only while its owning
 * promotion is not removed, and both kinds are reported under the promotion as main business item.
 * Budget source, campaign and creator IDs are logged as references rather than raw IDs, with
 * budget sources loaded through their factory. A fixed set of promotion attributes and the
 * EditedDate custom attribute are left out of tracking. The meta information and description
 * parameters depend on the concrete type of the audited item.
 */
package com.cyrinor.component.marketing.internal.promotion.auditing.messageproducer;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractAttributeChangeHelper;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayLoadAttributeChange;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.auditing.capi.ref.objects.AuditAttributeValueRef;
import com.cyrinor.component.auditing.capi.ref.objects.AuditUserRef;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.PromotionBudgetSource;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditBudgetSourceRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditCampaignRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditPromotionRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.helper.CampaignAttributeChangeHelper;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.helper.UserAttributeChangeHelper;
import com.cyrinor.component.marketing.internal.rebate.PromotionBudgetSourcePO;
import com.cyrinor.component.marketing.internal.rebate.PromotionBudgetSourcePOFactory;
import com.cyrinor.component.marketing.internal.rebate.PromotionBudgetSourcePOKey;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOAttributeValuePO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Produces the list of audit entries for promotions related objects.
 *
 */
public class PromotionAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
    /**
     * Attribute names used as metaInformation
     */
    public static enum META_INFO_KEY
    {
        /**
         * promotionRef keys the reference for a PromotionPO and promotionAttributeValueRef keys
         * the one for an attribute value; addMetaInformation uses their names.
         */
        promotionRef,
        promotionAttributeValueRef
    }

    public PromotionAuditMessageProducer()
    {
        super();

    }

    /**
     * @return list containing PromotionPO and PromotionPOAttributeValuePO
     */
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        // Two types are listed, and every override below branches on which of the two it receives.
        return Arrays.asList(PromotionPO.class, PromotionPOAttributeValuePO.class);
    }

    /**
     * Can audit promotion, promotion attribute value if their owner is not removed.
     */
    @Override
    public boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction,
                    Map<AttributeDescription, Object> previousValues)
    {
        if (super.canTrackAuditAction(auditedItem, ormAction, previousValues))
        {
            // A promotion that passes the base check is tracked as is; an attribute value is
            // tracked only if its owner promotion is not removed.
            if (auditedItem instanceof PromotionPOAttributeValuePO)
            {
                return !((PromotionPOAttributeValuePO)auditedItem).getOwner().isRemoved();
            }
            else
            {
                return true;
            }
        }
        else
        {
            return false;
        }
    }

    /**
     * @param ormType the promotion or promotion attribute value ORM type
     * @return list of attributes that need to be tracked
     */
    @Override
    public Collection<? extends AttributeDescription> getAuditAttributes(Class<? extends ORMObject> ormType)
    {
        // The base collection is changed in place. Target group, target group domain, type code
        // and budget ID attributes are taken out of it.
        Collection<? extends AttributeDescription> list = super.getAuditAttributes(ormType);
        list.remove(PromotionPO.targetGroupIDAttribute);
        list.remove(PromotionPO.targetGroupDomainIDAttribute);
        list.remove(PromotionPO.typeCodeAttribute);
        list.remove(PromotionPO.budgetIDAttribute);
        return list;
    }

    @Override
    public List<String> getListOfExcludedCustomAttributes()
    {
        List<String> list = super.getListOfExcludedCustomAttributes();
        // The base exclusion list is extended in place with EditedDate rather than replaced.
        list.add("EditedDate");
        return list;
    }

    @Override
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad, Object oldAttributeValue,
                                  Object newAttributeValue, ORMObject auditedItem)
    {

        // A budget source ID is turned into a reference to the source object, so the entry names
        // the source rather than a bare key.
        if (PromotionPO.budgetSourceIDAttribute.equals(ad))
        {
            String oldValue = (String)oldAttributeValue;
            String newValue = (String)newAttributeValue;

            // The factory is looked up through NamingMgr on each budget source change.
            PromotionBudgetSourcePOFactory factory = (PromotionBudgetSourcePOFactory)NamingMgr.getInstance()
                            .lookupFactory(PromotionBudgetSourcePO.class);

            // A null or empty ID skips the lookup and leaves that side null. For example, a change
            // from "" to "B1" gives a null old side and a new side loaded by key B1, and clearing
            // a source gives the reverse.
            PromotionBudgetSource oldBudgetSource = oldValue != null && !oldValue.isEmpty()
                            ? factory.getObjectByPrimaryKey(new PromotionBudgetSourcePOKey(oldValue)) : null;
            PromotionBudgetSource newBudgetSource = newValue != null && !newValue.isEmpty()
                            ? factory.getObjectByPrimaryKey(new PromotionBudgetSourcePOKey(newValue)) : null;

            // A side also stays null when the factory finds no source for the key.
            AuditBudgetSourceRef oldRef = oldBudgetSource != null ? new AuditBudgetSourceRef(oldBudgetSource) : null;
            AuditBudgetSourceRef newRef = newBudgetSource != null ? new AuditBudgetSourceRef(newBudgetSource) : null;

            // This change is built directly under the name budgetSourceRef, while campaign and
            // creator changes go through helpers.
            payload.addAttributeChange(new AuditMessagePayLoadAttributeChange("budgetSourceRef", oldRef, newRef));
        }
        else if (PromotionPO.campaignIDAttribute.equals(ad))
        {
            AbstractAttributeChangeHelper<AuditCampaignRef> preparer = new CampaignAttributeChangeHelper(
                            "campaignRef", (String)oldAttributeValue, (String)newAttributeValue);
            payload.addAttributeChange(preparer.getAttributeChange());
        }
        else if (PromotionPO.creatorIDAttribute.equals(ad))
        {
            // The creator ID is logged as a user reference named userRef.
            AbstractAttributeChangeHelper<AuditUserRef> preparer = new UserAttributeChangeHelper("userRef",
                            (String)oldAttributeValue, (String)newAttributeValue);
            payload.addAttributeChange(preparer.getAttributeChange());
        }
        else
        {
            // Every other attribute keeps the base producer's value-change handling.
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }

    protected void addMetaInformation(AuditMessagePayload payload, Object auditedItem)
    {
        // Only the two supported types add meta information, each under its own key.
        if (auditedItem instanceof PromotionPO)
        {
            Promotion promotion = (PromotionPO)auditedItem;
            AuditPromotionRef objectRefValue = new AuditPromotionRef(promotion);
            payload.addMetaInformation(META_INFO_KEY.promotionRef.name(), objectRefValue);

        }
        else if (auditedItem instanceof PromotionPOAttributeValuePO)
        {
            PromotionPOAttributeValuePO promotionAV = (PromotionPOAttributeValuePO)auditedItem;

            // The value reference wraps a reference to the owner promotion, so the entry
            // identifies both the value and its promotion.
            AuditPromotionRef promotionRef = new AuditPromotionRef(promotionAV.getOwner());
            AuditAttributeValueRef objectRefValue = new AuditAttributeValueRef(promotionAV, promotionRef);
            payload.addMetaInformation(META_INFO_KEY.promotionAttributeValueRef.name(), objectRefValue);
        }
    }

    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
    {
        if (auditedItem instanceof PromotionPO)
        {
            // The description has one parameter, the promotion ID, matching the single dotted
            // name.
            String attributes = "promotionID";
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), attributes);

            Promotion promotion = (PromotionPO)auditedItem;

            payload.setDescriptionParameters(new Object[] {promotion.getID()});
        }
        else if (auditedItem instanceof PromotionPOAttributeValuePO)
        {
            // The dotted names match the parameter order below: owner promotion ID, attribute
            // value name, then locale ID.
            String attributes = "promotionID.avName.localeID";
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), attributes);

            PromotionPOAttributeValuePO promotionAV = (PromotionPOAttributeValuePO)auditedItem;

            payload.setDescriptionParameters(new Object[] {promotionAV.getOwner().getID(), promotionAV.getName(),
                            promotionAV.getLocaleID()});
        }
    }

    /**
     * Gets the list of main business audited items for the auditedItem. This item is also the main entry related to the
     * message payload that will be created to log auditedItem changes.
     *
     * @param auditedItem the item for which changes are tracked by the returned object
     * @return list of business audited items
     */
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
    {
        List<Object> objects = new ArrayList<Object>();
        if (auditedItem instanceof PromotionPO)
        {
            objects.add((PromotionPO)auditedItem);
        }
        else if (auditedItem instanceof PromotionPOAttributeValuePO)
        {
            // An attribute value is grouped under its owner promotion; other types give an empty
            // list.
            objects.add(((PromotionPOAttributeValuePO)auditedItem).getOwner());
        }
        return objects;
    }
}
