/*
 * Produces audit messages for override definitions through the payload auditing base class. The
 * injected configuration supplies the supported types and the business items each change is filed
 * under. For an override definition PO, one description map from AuditContentUtils yields both the
 * key suffix and the parameters. The target slot, target placeholder and resource set ID
 * attributes are dropped from the audited attributes.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.template.overriding.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.pmc.capi.auditing.AuditContentUtils;
import com.cyrinor.component.pmc.capi.auditing.AuditMessageProducerConfiguration;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverrideDefinition;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverrideDefinitionPO;

import java.util.Collection;
import java.util.Map;

import javax.inject.Inject;

/**
 * AuditMessageProducer for managing pagelets definitions overriding
 */
public class OverrideDefinitionAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
    
    /**
     * Read by getSupportedTypes and getMainBusinessAuditedItems, so it must be injected before
     * either is called.
     */
    @Inject
    private AuditMessageProducerConfiguration config;
    
    @Override
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        return config.getSupportedTypesFor(OverrideDefinition.class);
    }
    
    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer#addDescription(com.cyrinor.component.auditing.capi.payload.AuditMessagePayload,
     * com.cyrinor.beehive.orm.capi.common.ORMObject, com.cyrinor.component.auditing.capi.ormauditor.ActionType)
     */
    @Override
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
    {
        Map<String, Object> descriptionMap = null;
        
        // Items of any other type get no description key or parameters.
        if (auditedItem instanceof OverrideDefinitionPO)
        {
            OverrideDefinition overrideDefinition = (OverrideDefinitionPO)auditedItem;
            // The iteration order of this map decides both the suffix order and the parameter
            // order.
            descriptionMap = AuditContentUtils.getDescriptionMapForAuditOverrideDefinition(overrideDefinition);
            
            // Keys x and y give "x.y". An empty map gives an empty suffix and, on the next line,
            // an empty parameter array.
            String descriptionKeySuffix = String.join(".", descriptionMap.keySet());
            Object[] descriptionObjects = descriptionMap.values().toArray();
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), descriptionKeySuffix);
            
            payload.setDescriptionParameters(descriptionObjects);
        }
    }
    
    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer#getMainBusinessAuditedItems(com.cyrinor.beehive.orm.capi.common.ORMObject)
     */
    @Override
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
    {
        return config.decide(auditedItem);
    }
    
    @Override
    public Collection<? extends AttributeDescription> getAuditAttributes(Class<? extends ORMObject> ormType)
    {
        // The base collection is modified in place and so must support removal. The three ID
        // attributes removed below are no longer among the attributes the base class audits.
        Collection<? extends AttributeDescription> list = super.getAuditAttributes(ormType);
        list.remove(OverrideDefinitionPO.targetSlotIDAttribute);
        list.remove(OverrideDefinitionPO.targetPlaceholderIDAttribute);
        list.remove(OverrideDefinitionPO.resourceSetIdAttribute);
        return list;
    }
}
