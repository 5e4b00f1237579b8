/*
 * Produces audit payloads for assignments that place a sub-pagelet into a parent slot. The ID
 * attribute is dropped from the audited attributes, and the sub-pagelet and parent slot IDs become
 * typed references. Tracking is refused when either end is already marked removed. The description
 * joins the sub-pagelet's and the parent slot's description maps, fetched from the
 * AuditContentUtils helpers with sub and parent as second argument, into one key suffix and
 * parameter list. Supported types and main business items come from the injected configuration.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.pmc.capi.auditing.AuditContentUtils;
import com.cyrinor.component.pmc.capi.auditing.AuditMessageProducerConfiguration;
import com.cyrinor.component.pmc.capi.pagelet.SlotPageletAssignment;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO;

import java.util.Collection;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

public class SlotPageletAssignmentAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{   
    @Inject
    private AuditMessageProducerConfiguration config;
    
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        return config.getSupportedTypesFor(SlotPageletAssignment.class);
    }
    
    @Override
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
    {
        return config.decide(auditedItem);
    }
    
    @Override
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
    {
        Map<String, Object> descriptionMap = null;
        
        // Only SlotPageletAssignmentPO items get a description; for any other item the payload's
        // description is left unset.
        if(auditedItem instanceof SlotPageletAssignmentPO)
        {
            SlotPageletAssignmentPO slotPageletAssignmentPO = (SlotPageletAssignmentPO)auditedItem;
            
            descriptionMap = AuditContentUtils.getDescriptionMapForAuditPagelet(slotPageletAssignmentPO.getSubPageletPO(), "sub");
            // The parent slot entries are added into the map returned for the sub-pagelet, so that
            // map must accept puts, and a parent entry with an equal key replaces the sub-pagelet
            // entry.
            descriptionMap.putAll(AuditContentUtils.getDescriptionMapForAuditSlot(slotPageletAssignmentPO.getParentSlotPO(), "parent"));
            
            // Keys and values come from one map, so each dot-joined key part lines up with the
            // description parameter at the same position.
            String descriptionKeySuffix = StringUtils.join(descriptionMap.keySet(), ".");
            Object[] descriptionObjects = descriptionMap.values().toArray();
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), descriptionKeySuffix);
            payload.setDescriptionParameters(descriptionObjects);
        }
    }
    
    @Override
    public Collection<? extends AttributeDescription> getAuditAttributes(Class<? extends ORMObject> ormType)
    {
        Collection<? extends AttributeDescription> list = super.getAuditAttributes(ormType);
        list.remove(SlotPageletAssignmentPO.idAttribute);
        return list;
    }
    
    @Override
    protected boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction, Map<AttributeDescription, Object> previousValues)
    {
        // Starts from the base decision and can only turn it to false, never to true.
        boolean canTrackAuditAction = super.canTrackAuditAction(auditedItem, ormAction, previousValues);
        
        if(canTrackAuditAction && auditedItem instanceof SlotPageletAssignmentPO)
        {
            SlotPageletAssignmentPO slotPageletAssignmentPO = (SlotPageletAssignmentPO)auditedItem;
            
            // A sub-pagelet or parent slot already marked removed suppresses the audit entry.
            if(slotPageletAssignmentPO.getSubPageletPO().isRemoved() || slotPageletAssignmentPO.getParentSlotPO().isRemoved())
            {
                canTrackAuditAction = false;
            }
        }
        
        return canTrackAuditAction;
    }
    
    @Override
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad,
                    Object oldAttributeValue, Object newAttributeValue, ORMObject auditedItem)
    {
        // The two link IDs become references named subPageletRef and parentSlotRef, built from the
        // old and new UUID strings.
        if(ad.equals(SlotPageletAssignmentPO.subPageletIDAttribute)) 
        {
            payload.addAttributeChange(AuditContentUtils.createPageletAttributeChange("subPageletRef", (String)oldAttributeValue, (String)newAttributeValue));
        }
        else if(ad.equals(SlotPageletAssignmentPO.parentSlotIDAttribute))
        {
            payload.addAttributeChange(AuditContentUtils.createSlotAttributeChange("parentSlotRef", (String)oldAttributeValue, (String)newAttributeValue));
        }
        else
        {
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }
}
