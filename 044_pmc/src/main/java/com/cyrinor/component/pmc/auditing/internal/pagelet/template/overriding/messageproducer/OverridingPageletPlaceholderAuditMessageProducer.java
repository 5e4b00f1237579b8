/*
 * Produces audit messages for overriding pagelet placeholders through the payload auditing base
 * class. The injected configuration decides both the supported types, keyed on
 * OverridingPlaceholder, and the business items for each change. For an overriding placeholder PO,
 * one description map gives the dot-joined key suffix and, in the same order, the description
 * parameters.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.template.overriding.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.pmc.capi.auditing.AuditContentUtils;
import com.cyrinor.component.pmc.capi.auditing.AuditMessageProducerConfiguration;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverridingPlaceholder;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverridingPageletPlaceholderPO;

import java.util.Collection;
import java.util.Map;

import javax.inject.Inject;

/**
 * AuditMessageProducer for managing pagelets assignments overriding
 */
public class OverridingPageletPlaceholderAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
    
    /**
     * Dereferenced without a null check by getSupportedTypes and getMainBusinessAuditedItems.
     */
    @Inject
    private AuditMessageProducerConfiguration config;
    
    @Override
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        return config.getSupportedTypesFor(OverridingPlaceholder.class);
    }
    
    @Override
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
    {
        Map<String, Object> descriptionMap = null;
        
        // Other ORM types pass through without any description key or parameters.
        if (auditedItem instanceof OverridingPageletPlaceholderPO)
        {
            OverridingPlaceholder overridingPageletPlaceholder = (OverridingPageletPlaceholderPO)auditedItem;
            
            descriptionMap = AuditContentUtils.getDescriptionMapForAuditOverridingPlaceholder(overridingPageletPlaceholder);
            
            // Keys a and b give the suffix "a.b", and the values are then read in that same order
            // as the parameters.
            String descriptionKeySuffix = String.join(".", descriptionMap.keySet());
            Object[] descriptionObjects = descriptionMap.values().toArray();
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), descriptionKeySuffix);
            
            payload.setDescriptionParameters(descriptionObjects);
        }
    }
    
    @Override
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
    {
        return config.decide(auditedItem);
    }
    
}
