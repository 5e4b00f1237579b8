/*
 * Builds audit entries for derived pagelets and for their attribute value objects, with the
 * injected configuration naming the supported types and the business items an audited object maps
 * to. For each tracked change, addDescription merges the description maps of the derived pagelet,
 * its base pagelet and, for attribute values, the value itself. It then turns the map keys into a
 * description key suffix and the map values into the message parameters. canTrackAuditAction keeps
 * the base class's decision but drops deletions of attribute values whose owner is missing or
 * removed.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.overloading.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.pmc.capi.auditing.AuditContentUtils;
import com.cyrinor.component.pmc.capi.auditing.AuditMessageProducerConfiguration;
import com.cyrinor.component.pmc.capi.pagelet.DerivedPagelet;
import com.cyrinor.component.pmc.internal.pagelet.overloading.DerivedPageletPOAttributeValuePO;

import java.util.Collection;
import java.util.Map;

import javax.inject.Inject;

/**
 * This class is responsible to audit derived pagelets as well as their attribute values held by
 * {@link DerivedPageletPOAttributeValuePO} objects.
 * <p>
 * The supported types and the business objects to audit are determined by the injected
 * {@link AuditMessageProducerConfiguration}.
 */
public class DerivedPageletAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
    /**
     * Provides the supported types and decides which business objects are audited.
     */
    @Inject
    private AuditMessageProducerConfiguration config;
    
    @Override
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        // The type list comes entirely from the configuration, looked up by DerivedPagelet; this
        // class adds no types of its own.
        return config.getSupportedTypesFor(DerivedPagelet.class);
    }
    
    @Override
    protected void addDescription(AuditMessagePayload payload, ORMObject ormObject, ActionType ormAction)
    {
        // Stays null when the object is neither a derived pagelet nor one of its attribute values,
        // so the final block then sets no key and no parameters.
        Map<String, Object> descriptionMap = null;
        
        if (ormObject instanceof DerivedPagelet)
        {
            DerivedPagelet derivedPagelet = (DerivedPagelet)ormObject;
            // The derived pagelet's own entries come first, and putAll then adds the base
            // pagelet's entries; on a shared key the base pagelet's value replaces the earlier
            // one.
            descriptionMap = AuditContentUtils.getDescriptionMapForAuditDerivedPagelet(derivedPagelet, "");
            descriptionMap.putAll(AuditContentUtils.getDescriptionMapForAuditPagelet(derivedPagelet.getBasePagelet(), "base"));
            // The suffix is the map keys joined by dots, so keys a and b give a.b; the parameters
            // are the values of the same map.
            String descriptionKeySuffix = String.join(".", descriptionMap.keySet());

            Object[] descriptionObjects = descriptionMap.values().toArray();
            
            setDescriptionKey(payload, ormAction, ormObject.getClass(), descriptionKeySuffix);
            payload.setDescriptionParameters(descriptionObjects);
        }
        else if (ormObject instanceof DerivedPageletPOAttributeValuePO)
        {
            DerivedPageletPOAttributeValuePO derivedPageletPOAttributeValuePO = (DerivedPageletPOAttributeValuePO)ormObject;
            
            // The owner supplies the pagelet and base pagelet context; the attribute value's own
            // entries are added last, so they win on a duplicate key.
            DerivedPagelet derivedPagelet = derivedPageletPOAttributeValuePO.getOwner();
            
            descriptionMap = AuditContentUtils.getDescriptionMapForAuditDerivedPagelet(derivedPagelet, "");
            descriptionMap.putAll(AuditContentUtils.getDescriptionMapForAuditPagelet(derivedPagelet.getBasePagelet(), "base"));
            descriptionMap.putAll(AuditContentUtils.getDescriptionMapForAttributeValue(derivedPageletPOAttributeValuePO));
        }

        // Runs for both branches. For a derived pagelet it sets the same key and parameters again
        // from the unchanged map; for an attribute value it is the only place they are set.
        if (descriptionMap != null)
        {
            String descriptionKeySuffix = String.join(".", descriptionMap.keySet());
            Object[] descriptionObjects = descriptionMap.values().toArray();
            
            setDescriptionKey(payload, ormAction, ormObject.getClass(), descriptionKeySuffix);
            payload.setDescriptionParameters(descriptionObjects);
        }
    }
    
    @Override
    protected Collection<?> getMainBusinessAuditedItems(final ORMObject auditableItem)
    {
        // Delegates entirely to the configuration, which decides the business objects an audited
        // item is recorded against.
        return config.decide(auditableItem);
    }
    
    @Override
    protected boolean canTrackAuditAction(ORMObject ormObject, ActionType ormAction,
                    Map<AttributeDescription, Object> previousPropertyValues)
    {
        // Starts from the base class's answer, and the check below can only turn true into false,
        // never the reverse.
        boolean canTrackAuditAction = super.canTrackAuditAction(ormObject, ormAction, previousPropertyValues);
        
        if (canTrackAuditAction
                && ormObject instanceof DerivedPageletPOAttributeValuePO
                && ormAction.equals(ActionType.DELETE))
        {
            DerivedPageletPOAttributeValuePO derivedPageletEntryPointAttributeValuePO = (DerivedPageletPOAttributeValuePO)ormObject;
            // The null test comes first, so isRemoved is never called on a missing owner.
            if (derivedPageletEntryPointAttributeValuePO.getOwner() == null
                || derivedPageletEntryPointAttributeValuePO.getOwner().isRemoved())
            {
                // deletions of attribute values whose owner is missing or removed are not tracked
                canTrackAuditAction = false;
            }
        }
        
        return canTrackAuditAction;
    }
}
