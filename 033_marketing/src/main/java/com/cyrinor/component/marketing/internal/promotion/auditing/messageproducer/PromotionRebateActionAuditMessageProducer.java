/*
 * Turns changes to rebate actions and their attribute values into audit payloads tied to the
 * promotion that owns the action's rebate. canTrackAuditAction admits an item only while its
 * owning action (for attribute values) and that action's rebate are present and not removed. The
 * other overrides walk the same chain, from value to owning action to rebate to promotion, to fill
 * in value changes, meta information, a description key with parameters, and the promotion as the
 * main business item. A change of the rebate ID is reported as a change between rebate references
 * rather than raw IDs.
 */
package com.cyrinor.component.marketing.internal.promotion.auditing.messageproducer;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayLoadAttributeChange;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.auditing.capi.ref.objects.AuditAttributeValueRef;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPOAttributeValuePO;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditPromotionRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditRebateActionRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditRebateRef;
import com.cyrinor.component.marketing.internal.rebate.RebatePO;
import com.cyrinor.component.marketing.internal.rebate.RebatePOFactory;
import com.cyrinor.component.marketing.internal.rebate.RebatePOKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Audit message producer for rebate actions and their attribute values.
 * <ul>
 * <li>The assigned promotion is a part of the Meta-Information</li>
 * <li>The linked rebate is needed for finding the promotion.</li>
 * </ul>
 */
public class PromotionRebateActionAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
    /**
     * Each constant's name() is used as a meta information key in the payload: promotionRef,
     * rebatePosition and actionDescriptorID are written for actions, and
     * rebateActionAttributeValueRef for attribute values.
     */
    public enum META_INFO_KEY
    {
        promotionRef, rebatePosition, actionDescriptorID, rebateActionAttributeValueRef
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        return Arrays.asList(RebateActionPO.class, RebateActionPOAttributeValuePO.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction,
                    Map<AttributeDescription, Object> previousValues)
    {
        // The base check must pass first; an item of any other type, or one whose chain is broken,
        // falls through to false.
        if (super.canTrackAuditAction(auditedItem, ormAction, previousValues))
        {
            // only tracked while the owning action and rebate still exist
            if (auditedItem instanceof RebateActionPO)
            {
                // An action without a rebate, or with a removed one, is rejected, because the
                // later steps read the promotion and the positions through that rebate.
                RebatePO rebate = ((RebateActionPO)auditedItem).getRebatePO();
                if (null != rebate && !rebate.isRemoved())
                {
                    return true;
                }
            }
            else if (auditedItem instanceof RebateActionPOAttributeValuePO)
            {
                // For an attribute value, both its owning action and that action's rebate must be
                // present and not removed.
                RebateActionPO action = ((RebateActionPOAttributeValuePO)auditedItem).getOwner();
                if (null != action && !action.isRemoved())
                {
                    RebatePO rebate = action.getRebatePO();
                    if (null != rebate && !rebate.isRemoved())
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad, Object oldAttributeValue,
                    Object newAttributeValue, ORMObject auditedItem)
    {
        // The rebate ID is replaced by references to the rebates it names, so the audit entry
        // shows rebates rather than bare keys.
        if (RebateActionPO.rebateIDAttribute.equals(ad))
        {
            String oldRebateID = (String)oldAttributeValue;
            String newRebateID = (String)newAttributeValue;

            RebatePOFactory factory = (RebatePOFactory)NamingMgr.getInstance().lookupFactory(RebatePO.class);
            // A null or empty ID skips the lookup and gives null. For example, changing from an
            // empty ID to the ID of an existing rebate yields a null old ref and an AuditRebateRef
            // for the new rebate.
            RebatePO oldRebate = oldRebateID != null && !oldRebateID.isEmpty()
                            ? factory.getObjectByPrimaryKey(new RebatePOKey(oldRebateID)) : null;
            RebatePO newRebate = newRebateID != null && !newRebateID.isEmpty()
                            ? factory.getObjectByPrimaryKey(new RebatePOKey(newRebateID)) : null;
            // If a lookup returns null, the reference is null as well, so the change may hold null
            // on either side.
            AuditRebateRef oldRebateRef = oldRebate != null ? new AuditRebateRef(oldRebate) : null;
            AuditRebateRef newRebateRef = newRebate != null ? new AuditRebateRef(newRebate) : null;
            // The change is recorded under the name rebateRef, not under the name of the rebate ID
            // attribute.
            payload.addAttributeChange(new AuditMessagePayLoadAttributeChange("rebateRef", oldRebateRef, newRebateRef));
        }
        else
        {
            // All other attributes use the base handling.
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }

    @Override
    protected void addMetaInformation(AuditMessagePayload payload, Object auditedItem)
    {
        if (auditedItem instanceof RebateActionPO)
        {
            // set actionDescriptorID.
            payload.addMetaInformation(META_INFO_KEY.actionDescriptorID.name(), ((RebateActionPO)auditedItem).getActionDescriptorID());

            // This assumes a linked rebate, the same condition canTrackAuditAction checks. The
            // promotion reference and the rebate's position identify where the action sits.
            Rebate rebate = ((RebateActionPO)auditedItem).getRebatePO();
            String objectRefKey = META_INFO_KEY.promotionRef.name();
            AuditPromotionRef objectRefValue = new AuditPromotionRef(rebate.getPromotion());
            payload.addMetaInformation(objectRefKey, objectRefValue);
            payload.addMetaInformation(META_INFO_KEY.rebatePosition.name(), Integer.valueOf(rebate.getPosition()));
        }
        else if (auditedItem instanceof RebateActionPOAttributeValuePO)
        {
            RebateActionPOAttributeValuePO rebateActionAV = (RebateActionPOAttributeValuePO)auditedItem;
            String objectRefKey = META_INFO_KEY.rebateActionAttributeValueRef.name();
            // The attribute value is referenced through a reference to its owning action, so the
            // meta entry points to both.
            AuditRebateActionRef rebateActionRef = new AuditRebateActionRef(rebateActionAV.getOwner());
            AuditAttributeValueRef objectRefValue = new AuditAttributeValueRef(rebateActionAV, rebateActionRef);
            payload.addMetaInformation(objectRefKey, objectRefValue);
        }
    }

    @Override
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
    {
        // Just produce an informative list of parameters
        if (auditedItem instanceof RebateActionPO)
        {
            // The key suffix lists the parameters in order, and the array below must keep that
            // order, for example descriptor ID, action position 2, rebate position 1, promotion
            // ID.
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), "action.actionPosition.rebatePosition.promotionID");
            RebateActionPO action = (RebateActionPO)auditedItem;
            RebatePO rebate = action.getRebatePO();
            payload.setDescriptionParameters(new Object[] {action.getActionDescriptorID(), action.getPosition(), rebate.getPosition(),
                            rebate.getPromotionPO().getID()});
        }
        else if (auditedItem instanceof RebateActionPOAttributeValuePO)
        {
            // Six parameters follow in the order of this key: value name, locale, descriptor ID,
            // action position, rebate position, promotion ID.
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), "avName.localeID.action.actionPos.rebatePos.promotionID");
            RebateActionPOAttributeValuePO poAV = (RebateActionPOAttributeValuePO)auditedItem;
            RebateActionPO action = poAV.getOwner();
            RebatePO rebate = action.getRebatePO();
            payload.setDescriptionParameters(new Object[] {poAV.getName(), poAV.getLocaleID(), action.getActionDescriptorID(),
                            action.getPosition(), rebate.getPosition(), rebate.getPromotionPO().getID()});
        }
    }

    @Override
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
    {
        // The list holds at most one element, the promotion reached through the rebate; any other
        // item type gives an empty list.
        List<Object> objects = new ArrayList<Object>();
        if (auditedItem instanceof RebateActionPO)
        {
            Rebate rebate = ((RebateActionPO)auditedItem).getRebatePO();
            objects.add(rebate.getPromotion());
        }
        else if (auditedItem instanceof RebateActionPOAttributeValuePO)
        {
            RebateActionPOAttributeValuePO rebateAV = (RebateActionPOAttributeValuePO)auditedItem;
            RebateActionPO action = rebateAV.getOwner();
            Rebate rebate = action.getRebatePO();
            objects.add(rebate.getPromotion());
        }
        return objects;
    }
}
