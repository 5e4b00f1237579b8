/*
 * Turns changes to rebates and their attribute values into audit payloads attached to the rebate's
 * promotion. canTrackAuditAction drops attribute values whose owning rebate is removed, and
 * getAuditAttributes takes the promotion type code out of the audited attributes. The other
 * overrides map the promotion UUID to a promotion reference and add meta information, a
 * description key with parameters, and the promotion as the main business item. Each of these is
 * reached either directly from the rebate or through the attribute value's owning rebate.
 */
package com.cyrinor.component.marketing.internal.promotion.auditing.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractAttributeChangeHelper;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.auditing.capi.ref.objects.AuditAttributeValueRef;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditPromotionRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditRebateRef;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.helper.PromotionAttributeChangeHelper;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.marketing.internal.rebate.RebatePO;
import com.cyrinor.component.marketing.internal.rebate.RebatePOAttributeValuePO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Audit message producer for rebates and their attribute values. Attribute values are referenced
 * with an AuditAttributeValueRef-object. The parent business object is the promotion and this information is added as meta information.
 * <ul>
 * <li>The promotion UUID attribute is mapped to AuditPromotionRef</li>
 * <li>The promotion type code attribute is not audited</li>
 * </ul>
 */
public class PromotionRebateAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
    /**
     * Constant names are used as meta information keys; promotionRef also names the attribute
     * change produced for the promotion UUID.
     */
    public enum META_INFO_KEY
    {
        promotionRef, rebatePosition, rebateAttributeValueRef
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        return Arrays.asList(RebatePO.class, RebatePOAttributeValuePO.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction,
                    Map<AttributeDescription, Object> previousValues)
    {
        // After the base check passes, a rebate always passes too, while an attribute value passes
        // only if its owning rebate is not removed.
        if (super.canTrackAuditAction(auditedItem, ormAction, previousValues))
        {
            // attribute values are only tracked while their owning rebate still exists
            return (!(auditedItem instanceof RebatePOAttributeValuePO) || !((RebatePOAttributeValuePO)auditedItem).getOwner()
                            .isRemoved());
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<? extends AttributeDescription> getAuditAttributes(Class<? extends ORMObject> ormType)
    {
        // The collection returned by the base class is changed in place and then returned, so the
        // type code is dropped for every type asked about.
        Collection<? extends AttributeDescription> list = super.getAuditAttributes(ormType);
        // The promotion type code attribute is not audited.
        list.remove(PromotionPO.typeCodeAttribute);
        return list;
    }

    @Override
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad, Object oldAttributeValue,
                    Object newAttributeValue, ORMObject auditedItem)
    {
        // The promotion UUID is turned into a change between promotion references by
        // PromotionAttributeChangeHelper, named after the promotionRef key; the old and new values
        // must be Strings for the casts to succeed.
        if (RebatePO.promotionUUIDAttribute.equals(ad))
        {
            AbstractAttributeChangeHelper<AuditPromotionRef> preparer = new PromotionAttributeChangeHelper(META_INFO_KEY.promotionRef
                            .name(), (String)oldAttributeValue, (String)newAttributeValue);
            payload.addAttributeChange(preparer.getAttributeChange());
        }
        else
        {
            // Every other attribute uses the base handling.
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }

    @Override
    protected void addMetaInformation(AuditMessagePayload payload, Object auditedItem)
    {
        // A rebate carries its promotion reference and its own position as meta information.
        if (auditedItem instanceof RebatePO)
        {
            Rebate rebate = (RebatePO)auditedItem;
            String objectRefKey = META_INFO_KEY.promotionRef.name();
            AuditPromotionRef objectRefValue = new AuditPromotionRef(rebate.getPromotion());
            payload.addMetaInformation(objectRefKey, objectRefValue);
            payload.addMetaInformation(META_INFO_KEY.rebatePosition.name(), Integer.valueOf(((RebatePO)auditedItem).getPosition()));
        }
        else if (auditedItem instanceof RebatePOAttributeValuePO)
        {
            RebatePOAttributeValuePO rebateAV = (RebatePOAttributeValuePO)auditedItem;
            String objectRefKey = META_INFO_KEY.rebateAttributeValueRef.name();
            // The attribute value is referenced together with a reference to its owning rebate.
            AuditRebateRef rebateRef = new AuditRebateRef(rebateAV.getOwner());
            AuditAttributeValueRef objectRefValue = new AuditAttributeValueRef(rebateAV, rebateRef);
            payload.addMetaInformation(objectRefKey, objectRefValue);
        }
    }

    @Override
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
    {
        if (auditedItem instanceof RebatePO)
        {
            // Two parameters follow in key order, for example rebate position 3 and the
            // promotion's ID.
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), "rebatePosition.promotionID");
            Rebate po = (RebatePO)auditedItem;
            payload.setDescriptionParameters(new Object[] {po.getPosition(), po.getPromotion().getID()});
        }
        else if (auditedItem instanceof RebatePOAttributeValuePO)
        {
            // After the value name and locale, the position and promotion are read from the owning
            // rebate.
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), "avName.localeID.rebatePosition.promotionID");
            RebatePOAttributeValuePO poAV = (RebatePOAttributeValuePO)auditedItem;
            payload.setDescriptionParameters(new Object[] {poAV.getName(), poAV.getLocaleID(), poAV.getOwner().getPosition(),
                            poAV.getOwner().getPromotion().getID()});
        }
    }

    @Override
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
    {
        // The list holds just the owning promotion; unsupported types give an empty list.
        List<Object> objects = new ArrayList<Object>();
        if (auditedItem instanceof RebatePO)
        {
            Rebate rebate = (RebatePO)auditedItem;
            objects.add(rebate.getPromotion());
        }
        else if (auditedItem instanceof RebatePOAttributeValuePO)
        {
            Rebate rebate = ((RebatePOAttributeValuePO)auditedItem).getOwner();
            objects.add(rebate.getPromotion());
        }
        return objects;
    }
}
