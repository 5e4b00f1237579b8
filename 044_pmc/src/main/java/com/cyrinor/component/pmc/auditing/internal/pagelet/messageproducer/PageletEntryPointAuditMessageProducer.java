/*
 * Builds audit payloads for pagelet entry points and their attribute values, with the injected
 * configuration supplying the supported types and the main business items. canTrackAuditAction
 * suppresses the delete of an attribute value whose owning entry point is missing or removed.
 * getAuditAttributes excludes four attributes. addDescription creates the key suffix and
 * parameters from the entry point's description map, extended with the attribute value's entries.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.pmc.capi.auditing.AuditContentUtils;
import com.cyrinor.component.pmc.capi.auditing.AuditMessageProducerConfiguration;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPOAttributeValuePO;

import java.util.Collection;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

public class PageletEntryPointAuditMessageProducer extends AbstractPayloadAuditMessageProducer {

	/**
	 * Injected, and null until the container sets it.
	 */
	@Inject
    private AuditMessageProducerConfiguration config;

	@Override
	public Collection<Class<? extends ORMObject>> getSupportedTypes() {		
		return config.getSupportedTypesFor(PageletEntryPoint.class);
	}
	
    @Override
    protected boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction, Map<AttributeDescription, Object> previousValues)
    {
    	boolean canTrackAuditAction = super.canTrackAuditAction(auditedItem, ormAction, previousValues);
        
        // Only a delete of an attribute value is checked further; any other case returns the
        // superclass result as it is.
        if(canTrackAuditAction && auditedItem instanceof PageletEntryPointPOAttributeValuePO && ormAction.equals(ActionType.DELETE))
        {
        	PageletEntryPointPOAttributeValuePO pageletEntryPointAVPO = (PageletEntryPointPOAttributeValuePO)auditedItem;
            
            // A value deleted while its owner is null or removed, for example along with the entry
            // point, produces no separate message.
            if(pageletEntryPointAVPO.getOwner() == null || pageletEntryPointAVPO.getOwner().isRemoved())
            {
                canTrackAuditAction = false;
            }
            
        }
        
        return canTrackAuditAction;
    }
    
    /**
     * Excludes these attributes from auditing:
     * definitionQualifiedName
     * resourceSetId
     * pageFlag
     * dynamicFlag
     */
    @Override
    public Collection<? extends AttributeDescription> getAuditAttributes(Class<? extends ORMObject> ormType)
    {
    	// The excluded attributes are removed from the superclass result; an absent one leaves it
    	// unchanged.
    	Collection<? extends AttributeDescription> list = super.getAuditAttributes(ormType);
        list.remove(ConfigurationParameterCtnrPO.definitionQualifiedNameAttribute);
        list.remove(ConfigurationParameterCtnrPO.resourceSetIdAttribute);
        list.remove(PageletEntryPointPO.pageFlagAttribute);
        list.remove(PageletEntryPointPO.dynamicFlagAttribute);
        return list;
    }
    
	@Override
	protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem) {
		return config.decide(auditedItem);		
	}

	@Override
	protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction) {
        Map<String, Object> descriptionMap = null;


	    if(auditedItem instanceof PageletEntryPointPO)
        {
	    	PageletEntryPointPO pep = (PageletEntryPointPO) auditedItem;
            descriptionMap = AuditContentUtils.getDescriptionMapForAuditPageletEntryPoint(pep);
        }
        else if (auditedItem instanceof PageletEntryPointPOAttributeValuePO)
        {
            PageletEntryPointPOAttributeValuePO pepAV = (PageletEntryPointPOAttributeValuePO)auditedItem;
            descriptionMap = AuditContentUtils.getDescriptionMapForAuditPageletEntryPoint(pepAV.getOwner());
            // The value's entries are added to the owner's map; per Map.putAll, a key already
            // present takes the value's entry.
            descriptionMap.putAll(AuditContentUtils.getDescriptionMapForAttributeValue(pepAV));
        }
	    else
	    {
	        // Any other item type fails with an exception naming its class, so only the two types
	        // above reach the shared block.
	        throw new RuntimeException("Audited item's class '" + auditedItem.getClass().getCanonicalName() + "' is not supported!");
	    }
	    
        if(null != descriptionMap)
        {
            // The keys joined with dots form the key suffix; for example, keys a and b give a.b.
            // The values become the parameters in the same iteration order.
            String descriptionKeySuffix = StringUtils.join(descriptionMap.keySet(), ".");
            Object[] descirptionObjects = descriptionMap.values().toArray();
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), descriptionKeySuffix);
            payload.setDescriptionParameters(descirptionObjects);
	    }
	}
}
