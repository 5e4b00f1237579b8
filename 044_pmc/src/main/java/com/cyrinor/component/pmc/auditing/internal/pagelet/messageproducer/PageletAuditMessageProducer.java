/*
 * Builds audit payloads for pagelets and for their attribute values. The injected configuration
 * names the supported types and the main business items. canTrackAuditAction drops the delete of
 * an attribute value whose owning pagelet is missing or removed, and getAuditAttributes leaves out
 * five flags and internal attributes. addValueChange maps the parent ID to a pagelet reference and
 * maps the online flag of templates to activeFlag. addDescription derives the key suffix and
 * parameters from the pagelet's description map; for attribute values, that map is extended with
 * the value's own entries.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayLoadAttributeChange;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.pmc.capi.auditing.AuditContentUtils;
import com.cyrinor.component.pmc.capi.auditing.AuditMessageProducerConfiguration;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletPOAttributeValuePO;

import java.util.Collection;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

public class PageletAuditMessageProducer extends AbstractPayloadAuditMessageProducer {

    /**
     * Set by injection and null until then; each override below reads it.
     */
    @Inject
    private AuditMessageProducerConfiguration config;

    @Override
    public Collection<Class<? extends ORMObject>> getSupportedTypes() {
       return config.getSupportedTypesFor(Pagelet.class);
    }

    @Override
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem) {
        return config.decide(auditedItem);
    }

    @Override
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction) {
        // Stays null for any other item type, which skips the shared block at the end and leaves
        // the payload without a description.
        Map<String, Object> descriptionMap = null;
              
        if (auditedItem instanceof Pagelet)
        {
            Pagelet pagelet = (Pagelet)auditedItem;
            descriptionMap = AuditContentUtils.getDescriptionMapForAuditPagelet(pagelet);
            // For a pagelet, the key and parameters are set here from the map, and the shared
            // block below sets them again from the same map.
            String descriptionKeySuffix = StringUtils.join(descriptionMap.keySet(), ".");
            Object[] descirptionObjects = descriptionMap.values().toArray();
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), descriptionKeySuffix);
            payload.setDescriptionParameters(descirptionObjects);
        }
        else if(auditedItem instanceof PageletPOAttributeValuePO)
        {
            PageletPOAttributeValuePO pageletPOAttributeValuePO = (PageletPOAttributeValuePO)auditedItem;
            // The owner pagelet's map is extended in place with the attribute value's entries; per
            // Map.putAll, a key already present takes the value's entry.
            descriptionMap = AuditContentUtils.getDescriptionMapForAuditPagelet(pageletPOAttributeValuePO.getOwner());
            descriptionMap.putAll(AuditContentUtils.getDescriptionMapForAttributeValue(pageletPOAttributeValuePO));
        }
        
        if(descriptionMap != null)
        {
            // The keys joined with dots form the key suffix; for example, keys a and b give a.b.
            // The values, in matching order, become the parameters.
            String descriptionKeySuffix = StringUtils.join(descriptionMap.keySet(), ".");
            Object[] descirptionObjects = descriptionMap.values().toArray();
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), descriptionKeySuffix);
            payload.setDescriptionParameters(descirptionObjects);
        }        
    }
    
    @Override
    public Collection<? extends AttributeDescription> getAuditAttributes(Class<? extends ORMObject> ormType) {
        // Removing an attribute that is absent leaves the collection unchanged.
        Collection<? extends AttributeDescription> list = super.getAuditAttributes(ormType);
        list.remove(PageletPO.pageFlagAttribute);
        list.remove(PageletPO.templateFlagAttribute);
        list.remove(PageletPO.authorIDAttribute);
        list.remove(ConfigurationParameterCtnrPO.definitionQualifiedNameAttribute);
        list.remove(ConfigurationParameterCtnrPO.resourceSetIdAttribute);
        return list;
    }
    
    @Override
    protected boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction, Map<AttributeDescription, Object> previousValues)
    {
        boolean canTrackAuditAction = super.canTrackAuditAction(auditedItem, ormAction, previousValues);
        
        // Only deletes of attribute values are examined here; other actions and types keep the
        // superclass result.
        if(canTrackAuditAction && auditedItem instanceof PageletPOAttributeValuePO && ormAction.equals(ActionType.DELETE))
        {
            PageletPOAttributeValuePO pageletEntryPointAttributeValuePO = (PageletPOAttributeValuePO)auditedItem;
            
            // When the owning pagelet is null or removed, for example when the value is deleted
            // together with its pagelet, no separate message is produced for the value.
            if(pageletEntryPointAttributeValuePO.getOwner() == null || pageletEntryPointAttributeValuePO.getOwner().isRemoved())
            {
                canTrackAuditAction = false;
            }
            
        }
        
        return canTrackAuditAction;
    }

    @Override
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad, Object oldAttributeValue, Object newAttributeValue, ORMObject auditedItem)
    {
        if(ad.equals(PageletPO.parentUUIDAttribute))
        {
            // The parent ID strings are turned into a pagelet reference change named parentRef
            // instead of a raw ID change.
            payload.addAttributeChange(AuditContentUtils.createPageletAttributeChange("parentRef", (String)oldAttributeValue, (String)newAttributeValue));
        }
        //For template pagelets the online flag is reported as the active flag
        else if(ad.equals(PageletPO.onlineFlagAttribute) && auditedItem instanceof PageletPO && ((PageletPO)auditedItem).isTemplate())
        {
            payload.addAttributeChange(new AuditMessagePayLoadAttributeChange("activeFlag", oldAttributeValue, newAttributeValue));
        }
        else
        {
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }    
}
