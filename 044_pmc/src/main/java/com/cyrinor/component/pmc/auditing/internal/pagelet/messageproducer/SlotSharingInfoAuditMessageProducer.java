/*
 * Produces audit payloads for slot sharing records, each holding a slot and a domain. Tracking
 * needs the base check to pass and AuditContentUtils.checkORMObject to return non-null for the
 * record's slot. Slot ID changes are logged as slot definition names plus an owning-pagelet
 * reference, and domain ID changes as domain references. The oca and last-modified attributes are
 * not audited. The description lists the parent pagelet data of the slot, followed by the source
 * and target domain names.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.auditing.capi.payload.AuditPayloadUtils;
import com.cyrinor.component.pmc.capi.auditing.AuditContentUtils;
import com.cyrinor.component.pmc.capi.auditing.AuditMessageProducerConfiguration;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.internal.pagelet.SlotSharingInfoPO;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

public class SlotSharingInfoAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
    @Inject
    private AuditMessageProducerConfiguration config;
    
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        return config.getSupportedTypesFor(SlotSharingInfoPO.class);
    }

    @Override
    protected boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction,
                    Map<AttributeDescription, Object> previousValues)
    {
        // The cast assumes every item here is a SlotSharingInfoPO; the && short-circuit skips the
        // slot check when the base check already fails.
        return super.canTrackAuditAction(auditedItem, ormAction, previousValues) 
               && (null != AuditContentUtils.checkORMObject(((SlotSharingInfoPO)auditedItem).getSlotPO()));
    }

    @Override
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
    {
        return config.decide(auditedItem);
    }
    
    @Override
    public Collection<? extends AttributeDescription> getAuditAttributes(Class<? extends ORMObject> ormType)
    {
        Collection<? extends AttributeDescription> list = super.getAuditAttributes(ormType);
        list.remove(SlotSharingInfoPO.ocaAttribute);
        list.remove(SlotSharingInfoPO.lastModifiedAttribute);
        return list;
    }
    
    @Override
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad,
                    Object oldAttributeValue, Object newAttributeValue, ORMObject auditedItem)
    {
        if(ad.equals(SlotSharingInfoPO.slotIDAttribute))
        {
            // The UUIDs are resolved to slots so the entry shows definition qualified names
            // instead of raw IDs; a side whose lookup yields null is logged as null.
            Slot oldSlot = AuditContentUtils.getCheckedSlotByUUID((String)oldAttributeValue); 
            Slot newSlot = AuditContentUtils.getCheckedSlotByUUID((String)newAttributeValue); 
            super.addValueChange(
                            payload, 
                            ad, 
                            null != oldSlot ? oldSlot.getDefinitionQualifiedName() : null,
                            null != newSlot ? newSlot.getDefinitionQualifiedName() : null,
                            auditedItem);
            // A second entry, slotOwningPageletRef, records the parent pagelet UUID of each
            // resolved slot, or null where no slot was resolved.
            payload.addAttributeChange(
                            AuditContentUtils.createPageletAttributeChange(
                                            "slotOwningPageletRef", 
                                            oldSlot != null ? oldSlot.getParentPagelet().getUUID() : null, 
                                            newSlot != null ? newSlot.getParentPagelet().getUUID() : null));
        }
        else if(ad.equals(SlotSharingInfoPO.domainIDAttribute))
        {
            // Domain IDs are turned into a domain reference entry by AuditPayloadUtils instead of
            // being logged as raw IDs.
            payload.addAttributeChange(AuditPayloadUtils.createDomainRefAttributeChange((String)oldAttributeValue, (String)newAttributeValue));
        }
        else
        {
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }
    
    @Override
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
    {
        SlotSharingInfoPO sharingInfo = (SlotSharingInfoPO)auditedItem;
        
        // LinkedHashMap keeps the pagelet entries first, then sourceDomain (the slot's domain) and
        // targetDomain (the record's domain), so the key suffix ends in sourceDomain.targetDomain
        // and the parameters end with the two domain names in that order.
        Map<String, Object> descriptionMap = new LinkedHashMap<String, Object>();
        descriptionMap.putAll(AuditContentUtils.getDescriptionMapForAuditPagelet(sharingInfo.getSlotPO().getParentPagelet()));
        descriptionMap.put("sourceDomain", sharingInfo.getSlotPO().getDomain().getDomainName());
        descriptionMap.put("targetDomain", sharingInfo.getDomain().getDomain().getDomainName());
        String descriptionKeySuffix = StringUtils.join(descriptionMap.keySet(), ".");
        Object[] descirptionObjects = descriptionMap.values().toArray();
        setDescriptionKey(payload, ormAction, auditedItem.getClass(), descriptionKeySuffix);
        payload.setDescriptionParameters(descirptionObjects);
    }
}
