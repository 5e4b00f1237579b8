/*
 * Builds audit payloads for promotion notes, recording each note change against the promotion it
 * belongs to. A note is tracked only while its promotion is not removed. The promotion UUID and
 * the profile UUID are turned into promotion and user references. The note text, held as a char
 * array, is converted to a string before it is recorded. The note's promotion also supplies the
 * meta information, the description parameter and the main business item.
 */
package com.cyrinor.component.marketing.internal.promotion.auditing.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractAttributeChangeHelper;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayLoadAttributeChange;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.auditing.capi.ref.objects.AuditUserRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditPromotionRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.helper.PromotionAttributeChangeHelper;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.helper.UserAttributeChangeHelper;
import com.cyrinor.component.marketing.internal.promotion.note.PromotionNotePO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Audit message payload producer for a Promotion note. {@link PromotionNotePO}
 */
public class PromotionNoteAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{

    /**
     * The Enum META_INFO_KEY. This enum contains all meta information keys used by this message producer.
     */
    public enum META_INFO_KEY
    {
        /** The promotion of the note for which the Audit Message was created. */
        promotionRef;
    }

    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        return Arrays.asList(PromotionNotePO.class);
    }

    @Override
    public boolean canTrackAuditAction(final ORMObject auditedItem,
                    final ActionType ormAction,
                    final Map<AttributeDescription, Object> previousValues)
    {
        // The cast runs only after the superclass has returned true, so at that point the item
        // must be a PromotionNotePO. Notes whose promotion is removed are not audited.
        return super.canTrackAuditAction(auditedItem, ormAction, previousValues)
                        && (!((PromotionNotePO)auditedItem).getPromotionPO().isRemoved());
    }

    @Override
    protected void addValueChange(final AuditMessagePayload payload, final AttributeDescription ad,
                    final Object oldAttributeValue, final Object newAttributeValue,
                    ORMObject auditedItem)
    {
        // The promotion UUID change is recorded under "promotionRef" as a reference that the
        // helper builds from the old and new UUIDs. Both values are cast to String.
        if (PromotionNotePO.promotionUUIDAttribute.equals(ad))
        {
            final AbstractAttributeChangeHelper<AuditPromotionRef> preparer =
                            new PromotionAttributeChangeHelper(
                                            "promotionRef",
                                            (String)oldAttributeValue,
                                            (String)newAttributeValue);
            payload.addAttributeChange(preparer.getAttributeChange());
        }
        else if (PromotionNotePO.basicProfileUUIDAttribute.equals(ad))
        {
            // The profile UUID is recorded under "userRef" as a user reference that the helper
            // builds from the old and new UUID strings.
            final AbstractAttributeChangeHelper<AuditUserRef> preparer =
                            new UserAttributeChangeHelper(
                                            "userRef",
                                            (String)oldAttributeValue,
                                            (String)newAttributeValue);
            payload.addAttributeChange(preparer.getAttributeChange());
        }
        else if (PromotionNotePO.noteAttribute.equals(ad))
        {
            // Note values arrive as char arrays. Each one is turned into a String, null stays
            // null, and the result is recorded under the attribute's own name. For example,
            // {'o','k'} becomes "ok".
            payload.addAttributeChange(new AuditMessagePayLoadAttributeChange(
                            ad.getAttributeName(),
                            null == oldAttributeValue ? null
                                            : String.valueOf((char[])oldAttributeValue),
                            null == newAttributeValue ? null
                                            : String.valueOf((char[])newAttributeValue)));
        }
        else
        {
            // Any other attribute uses the superclass's default recording.
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }

    protected void addMetaInformation(final AuditMessagePayload payload, final Object auditedItem)
    {
        if (auditedItem instanceof PromotionNotePO)
        {
            PromotionNotePO promotionMote = (PromotionNotePO)auditedItem;
            // canTrackAuditAction reads getPromotionPO, but this reference is built from
            // getPromotion.
            AuditPromotionRef objectRefValue = new AuditPromotionRef(promotionMote.getPromotion());
            payload.addMetaInformation(META_INFO_KEY.promotionRef.name(), objectRefValue);
        }
    }

    protected void addDescription(final AuditMessagePayload payload, final ORMObject auditedItem,
                    final ActionType ormAction)
    {
        if (auditedItem instanceof PromotionNotePO)
        {
            // The suffix "promotionID" is filled with the promotion's ID as the only parameter.
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), "promotionID");

            final PromotionNotePO po = (PromotionNotePO)auditedItem;
            payload.setDescriptionParameters(new Object[] {po.getPromotion().getID()});
        }
    }

    /**
     * Returns the note's promotion as the single main business item, so note changes are filed
     * under that promotion. Other types give an empty list.
     */
    protected Collection<?> getMainBusinessAuditedItems(final ORMObject auditedItem)
    {
        final List<Object> objects = new ArrayList<>();
        if (auditedItem instanceof PromotionNotePO)
        {
            objects.add(((PromotionNotePO)auditedItem).getPromotion());
        }

        return objects;
    }
}
