/*
 * Produces audit payloads for slots. Supported types and main business items come from the
 * injected configuration. Tracking is limited to slots whose parent pagelet is a PageletPO not
 * marked removed. The definition qualified name and resource set ID are left out of the audited
 * attributes, the parent pagelet ID is reported as a pagelet reference, and the description key is
 * built from the slot's description map.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.pmc.capi.auditing.AuditContentUtils;
import com.cyrinor.component.pmc.capi.auditing.AuditMessageProducerConfiguration;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;

import java.util.Collection;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

public class SlotAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
    @Inject
    private AuditMessageProducerConfiguration config;
    
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        return config.getSupportedTypesFor(Slot.class);
    }
    
    @Override
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
    {
        return config.decide(auditedItem);
    }
    
    @Override
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
    {
        // Items that are not Slot instances get no description key or parameters from this method.
        if (auditedItem instanceof Slot)
        {
            Slot slot = (Slot)auditedItem;
            Map<String, Object> descriptionMap = AuditContentUtils.getDescriptionMapForAuditSlot(slot);
            // Key suffix and parameters come from the same map, one dot-joined key part per
            // parameter; keys a and b give the suffix a.b with two parameters.
            String descriptionKeySuffix = StringUtils.join(descriptionMap.keySet(), ".");
            Object[] descirptionObjects = descriptionMap.values().toArray();
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), descriptionKeySuffix);
            payload.setDescriptionParameters(descirptionObjects);
        }
    }

    @Override
    public Collection<? extends AttributeDescription> getAuditAttributes(Class<? extends ORMObject> ormType)
    {
        // Removes the two attributes from the collection returned by the base class and returns
        // that same collection.
        Collection<? extends AttributeDescription> list = super.getAuditAttributes(ormType);
        list.remove(ConfigurationParameterCtnrPO.definitionQualifiedNameAttribute);
        list.remove(ConfigurationParameterCtnrPO.resourceSetIdAttribute);
        return list;
    }
    
    @Override
    protected boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction, Map<AttributeDescription, Object> previousValues)
    {
        // The base check and the Slot type must both pass; a null parent pagelet, or one that is
        // not a PageletPO, fails the instanceof test, so the action is not tracked.
        if(super.canTrackAuditAction(auditedItem, ormAction, previousValues) && auditedItem instanceof Slot)
        {
            Slot slot = (Slot)auditedItem;
            Pagelet pagelet = slot.getParentPagelet();
            return pagelet instanceof PageletPO && !((PageletPO)pagelet).isRemoved();
        }
        return false;
    }
    
    @Override
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad,
                    Object oldAttributeValue, Object newAttributeValue, ORMObject auditedItem)
    {
        // The parent pagelet ID becomes a pagelet reference named parentPageletRef; all other
        // attributes go to the base class.
        if(ad.equals(SlotPO.parentPageletIDAttribute)) 
        {
            payload.addAttributeChange(AuditContentUtils.createPageletAttributeChange("parentPageletRef", (String)oldAttributeValue, (String)newAttributeValue));
        }
        else
        {
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }
}
