/*
 * Builds audit payloads for promotion code groups and for their attribute values, two ORM types
 * handled by one producer. Each method branches on the item's type: a group describes itself,
 * while an attribute value is described through its owner group. Attribute values are tracked only
 * while their owner is not removed. Their messages are filed under that owner as the main business
 * item, so changes to a group and to its attribute values land on the same group.
 */
package com.cyrinor.component.marketing.internal.promotion.auditing.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.auditing.capi.ref.objects.AuditAttributeValueRef;
import com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPO;
import com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPOAttributeValuePO;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditPromotionCodeGroupRef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Implementation of an Message Producer for PromotionCodeGroups, which posts into a payload.
 *
 */
public class PromotionCodeGroupAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{

    /**
     * The Enum META_INFO_KEY. This enum contains all meta information keys used by this message producer.
     */
    public enum META_INFO_KEY
    {

        /**
         * The promotion code group for which the Audit Message was created.
         */
        promotionCodeGroupRef,

        /**
         * The promotion code group attribute value for which the Audit Message was created.
         */
        promotionCodeGroupAttributeValueRef;

    }

    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        // There are two types: the group itself and its attribute values. Each method below has
        // one branch for each.
        return Arrays.asList(PromotionCodeGroupPO.class, PromotionCodeGroupPOAttributeValuePO.class);
    }

    @Override
    public boolean canTrackAuditAction(final ORMObject auditedItem, final ActionType ormAction,
                    final Map<AttributeDescription, Object> previousValues)
    {
        // A false from the superclass always wins; the owner check below only narrows an action
        // that is already allowed.
        if (super.canTrackAuditAction(auditedItem, ormAction, previousValues))
        {
            if (auditedItem instanceof PromotionCodeGroupPOAttributeValuePO)
            {
                // An attribute value whose owning group is removed is skipped. Groups themselves
                // need no further check.
                return !((PromotionCodeGroupPOAttributeValuePO)auditedItem).getOwner().isRemoved();
            }
            return true;
        }
        return false;
    }

    protected void addMetaInformation(final AuditMessagePayload payload, final Object auditedItem)
    {
        if (auditedItem instanceof PromotionCodeGroupPO)
        {
            PromotionCodeGroupPO promotionCodeGroup = (PromotionCodeGroupPO)auditedItem;
            AuditPromotionCodeGroupRef objectRefValue = new AuditPromotionCodeGroupRef(promotionCodeGroup);
            // A group gets one meta entry, under "promotionCodeGroupRef", holding a reference
            // built from the group.
            payload.addMetaInformation(META_INFO_KEY.promotionCodeGroupRef.name(), objectRefValue);
        }
        else if (auditedItem instanceof PromotionCodeGroupPOAttributeValuePO)
        {
            final PromotionCodeGroupPOAttributeValuePO promotionCodeGroupAV =
                            (PromotionCodeGroupPOAttributeValuePO)auditedItem;

            // For an attribute value, the owner group reference is nested inside the attribute
            // value reference. Only that outer reference is stored, under
            // "promotionCodeGroupAttributeValueRef".
            final AuditPromotionCodeGroupRef promotionCodeGroupRef = new AuditPromotionCodeGroupRef(
                            promotionCodeGroupAV.getOwner());
            final AuditAttributeValueRef objectRefValue = new AuditAttributeValueRef(promotionCodeGroupAV,
                            promotionCodeGroupRef);

            payload.addMetaInformation(META_INFO_KEY.promotionCodeGroupAttributeValueRef.name(), objectRefValue);
        }
    }

    protected void addDescription(final AuditMessagePayload payload, final ORMObject auditedItem,
                    final ActionType ormAction)
    {
        if (auditedItem instanceof PromotionCodeGroupPO)
        {
            // The suffix "promoCodeGroupID" matches the single parameter, the group ID.
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), "promoCodeGroupID");

            final PromotionCodeGroupPO po = (PromotionCodeGroupPO)auditedItem;
            payload.setDescriptionParameters(new Object[] {po.getID()});
        }
        else if (auditedItem instanceof PromotionCodeGroupPOAttributeValuePO)
        {
            // The three dot-separated parts of this suffix line up in order with the three
            // parameters below: owner group ID, attribute name and locale ID. For example, a group
            // with ID G and an attribute "title" in locale "de" gives the parameters G, "title",
            // "de".
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), "promoCodeGroupID.avName.localeID");

            final PromotionCodeGroupPOAttributeValuePO poAV = (PromotionCodeGroupPOAttributeValuePO)auditedItem;
            payload.setDescriptionParameters(new Object[] {poAV.getOwner().getID(), poAV.getName(),
                            poAV.getLocaleID()});
        }
    }

    /**
     * Maps both types to the group: a group returns itself and an attribute value returns its
     * owner, so both are filed under the same business item. Other types yield an empty list.
     */
    protected Collection<?> getMainBusinessAuditedItems(final ORMObject auditedItem)
    {
        final List<Object> objects = new ArrayList<>();
        if (auditedItem instanceof PromotionCodeGroupPO)
        {
            objects.add(auditedItem);
        }
        else if (auditedItem instanceof PromotionCodeGroupPOAttributeValuePO)
        {
            objects.add(((PromotionCodeGroupPOAttributeValuePO)auditedItem).getOwner());
        }

        return objects;
    }
}
