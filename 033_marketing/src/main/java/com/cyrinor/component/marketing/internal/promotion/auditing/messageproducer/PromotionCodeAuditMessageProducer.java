/*
 * Builds audit payloads for promotion code records, adding code-specific rules to the shared
 * payload producer. A code is tracked only while its group exists and is not removed, and the
 * redemption date is left out of the audited attributes. A change of the group ID is recorded as a
 * group reference rather than a raw string. Each message carries the code as both meta information
 * and description parameter, and is filed under the owning group as its main business item.
 */
package com.cyrinor.component.marketing.internal.promotion.auditing.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractAttributeChangeHelper;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPO;
import com.cyrinor.component.marketing.internal.code.PromotionCodePO;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditPromotionCodeGroupRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.helper.PromotionCodeGroupAttributeChangeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * AuditMessageProducer that provides Audit Payloads for {@link PromotionCodePO} items.
 */
public class PromotionCodeAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{

    /**
     * The Enum META_INFO_KEY. This enum contains all meta information keys used by this message producer.
     */
    public enum META_INFO_KEY
    {

        /**
         * The promotionCodeID for which the Audit Message was created.
         */
        promotionCodeID;
    }

    /**
     * PromotionCodePO is the only ORM type handled here.
     */
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        return Arrays.asList(PromotionCodePO.class);
    }

    @Override
    public boolean canTrackAuditAction(final ORMObject auditedItem, final ActionType ormAction,
                    final Map<AttributeDescription, Object> previousValues)
    {
        // The parent check below can only narrow the base decision; a false from the superclass is
        // final.
        boolean canTrackAuditAction = super.canTrackAuditAction(auditedItem, ormAction, previousValues);

        // An item that is not a PromotionCodePO falls through to false, even when the superclass
        // would allow it.
        if (canTrackAuditAction && (auditedItem instanceof PromotionCodePO))
        {
            // track also only, if the parent object is also not deleted.
            final PromotionCodeGroupPO promotionCodeGroup = ((PromotionCodePO)auditedItem).getPromotionCodeGroupPO();

            // A null group and a removed group both lead to false, so codes are audited only while
            // their group is live.
            if (null != promotionCodeGroup && !promotionCodeGroup.isRemoved())
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public Collection<? extends AttributeDescription> getAuditAttributes(
                    final Class<? extends ORMObject> ormType)
    {
        // The removal acts on the collection the superclass returned, and that same instance is
        // handed back to the caller.
        final Collection<? extends AttributeDescription> list = super.getAuditAttributes(ormType);

        // the redemption date is not tracked
        list.remove(PromotionCodePO.redemptionDateAttribute);

        return list;
    }

    @Override
    protected void addValueChange(final AuditMessagePayload payload, final AttributeDescription ad,
                    final Object oldAttributeValue, final Object newAttributeValue,
                    ORMObject auditedItem)
    {
        // The raw group ID is replaced by a change entry named "promotionCodeGroupRef", which the
        // helper builds from the old and new IDs. Both values are cast to String, so this
        // attribute must hold string IDs or null.
        if (PromotionCodePO.promotionCodeGroupIDAttribute.equals(ad))
        {
            final AbstractAttributeChangeHelper<AuditPromotionCodeGroupRef> preparer =
                            new PromotionCodeGroupAttributeChangeHelper(
                                            "promotionCodeGroupRef",
                                            (String)oldAttributeValue,
                                            (String)newAttributeValue);
            payload.addAttributeChange(preparer.getAttributeChange());
        }
        else
        {
            // Every other attribute keeps the superclass's default change recording.
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }

    protected void addMetaInformation(final AuditMessagePayload payload, final Object auditedItem)
    {
        if (auditedItem instanceof PromotionCodePO)
        {
            final PromotionCodePO promotionCode = (PromotionCodePO)auditedItem;
            // The key is the constant's name, "promotionCodeID", but the value stored is the code
            // string from getCode().
            payload.addMetaInformation(META_INFO_KEY.promotionCodeID.name(), promotionCode.getCode());
        }
    }

    protected void addDescription(final AuditMessagePayload payload, final ORMObject auditedItem,
                    final ActionType ormAction)
    {
        if (auditedItem instanceof PromotionCodePO)
        {
            // The key is derived from the action, the runtime class and the suffix
            // "promotionCode". The single parameter set below fills that key with the code.
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), "promotionCode");

            final PromotionCodePO po = (PromotionCodePO)auditedItem;
            payload.setDescriptionParameters(new Object[] {po.getCode()});
        }
    }

    /**
     * Returns a list holding the code's group as its one main business item, so the message is
     * filed under that group. Any other type yields an empty list.
     */
    protected Collection<Object> getMainBusinessAuditedItems(final ORMObject auditedItem)
    {
        final List<Object> objects = new ArrayList<>();

        if (auditedItem instanceof PromotionCodePO)
        {
            // Whatever getPromotionCodeGroupPO returns is added as it is.
            objects.add(((PromotionCodePO)auditedItem).getPromotionCodeGroupPO());
        }

        return objects;
    }
}
