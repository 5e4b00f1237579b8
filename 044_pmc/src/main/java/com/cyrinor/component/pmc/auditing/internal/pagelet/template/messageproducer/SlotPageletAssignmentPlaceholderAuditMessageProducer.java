/*
 * Produces audit messages for slot pagelet assignment placeholders by filling in the hooks of the
 * payload auditing base class. The injected configuration supplies both the supported ORM types
 * and the business items that a change is filed under. For a placeholder object, the description
 * collects pagelet, target placeholder definition and slot definition data into one map. The map's
 * keys form the description key suffix, and its values become the parameters in the same order.
 * Tracking is refused when the placeholder or any object it links to is removed, and changes to
 * the template and target definition IDs are reported as references instead of raw values.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.template.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.pmc.capi.auditing.AuditContentUtils;
import com.cyrinor.component.pmc.capi.auditing.AuditMessageProducerConfiguration;
import com.cyrinor.component.pmc.capi.pagelet.template.SlotPageletAssignmentPlaceholder;
import com.cyrinor.component.pmc.internal.pagelet.template.SlotPageletAssignmentPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.NoneOverridingPlaceholderPO;

import java.util.Collection;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

public class SlotPageletAssignmentPlaceholderAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
    /**
     * Must be injected before getSupportedTypes or getMainBusinessAuditedItems runs, because both
     * dereference it without a null check.
     */
    @Inject
    private AuditMessageProducerConfiguration       config;
    
    @Override
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        return config.getSupportedTypesFor(SlotPageletAssignmentPlaceholder.class);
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
        
        // Any other ORM type leaves the payload without a description key or parameters, so the
        // map stays null and is never read.
        if (auditedItem instanceof SlotPageletAssignmentPlaceholderPO)
        {
            SlotPageletAssignmentPlaceholderPO slotPageletAssignmentPlaceholderPO = (SlotPageletAssignmentPlaceholderPO)auditedItem;
            // The map returned for the template's pagelet is extended in place by the next two
            // steps, so it must be mutable. Its iteration order fixes both the key suffix order
            // and the parameter order.
            descriptionMap = AuditContentUtils.getDescriptionMapForAuditPagelet(slotPageletAssignmentPlaceholderPO.getTemplatePO());
            // Map semantics apply here: a definition entry whose key is already present replaces
            // the pagelet value instead of adding a second parameter.
            descriptionMap.putAll(AuditContentUtils.getDescriptionMapForAuditPlaceholderDefinition(
                            ((SlotPageletAssignmentPlaceholderPO)auditedItem).getTargetPlaceholderDefinitionPO(), "target"));
            // Walks assignment, then parent slot, then slot definition. A null at any link throws
            // before the key is set.
            descriptionMap.put("slotDefinitionQualifiedName",
                               slotPageletAssignmentPlaceholderPO.getAssignment().getParentSlotPO().getSlotDefinition()
                                               .getQualifiedName());
            // Keys are joined with dots, so keys a, b and slotDefinitionQualifiedName give the
            // suffix "a.b.slotDefinitionQualifiedName". Because the values are read from the same
            // unchanged map, parameter i belongs to the i-th key in that suffix.
            String descriptionKeySuffix = StringUtils.join(descriptionMap.keySet(), ".");
            Object[] descriptionObjects = descriptionMap.values().toArray();
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), descriptionKeySuffix);
            
            payload.setDescriptionParameters(descriptionObjects);
        }
        
    }
    
    @Override
    public Collection<? extends AttributeDescription> getAuditAttributes(Class<? extends ORMObject> ormType)
    {
        // The collection returned by the base class is changed in place, so it must support
        // removal. This drops the assignment ID attribute from what the base class audits.
        Collection<? extends AttributeDescription> list = super.getAuditAttributes(ormType);
        list.remove(SlotPageletAssignmentPlaceholderPO.slotPageletAssignmentIDAttribute);
        return list;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    protected boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction,
                    Map<AttributeDescription, Object> previousValues)
    {
        boolean retValue = super.canTrackAuditAction(auditedItem, ormAction, previousValues);
        
        // The extra checks run only when the base check has already passed, and only for the
        // placeholder PO type. Other types keep the base result.
        if (retValue && auditedItem instanceof SlotPageletAssignmentPlaceholderPO)
        {
            final SlotPageletAssignmentPlaceholderPO slotPageletAssignmentPlaceholderPO = (SlotPageletAssignmentPlaceholderPO)auditedItem;
            
            // Any removed object in the chain stops tracking. Because of short-circuit order, the
            // parent slot is reached only when neither the placeholder nor its assignment is
            // removed.
            if (slotPageletAssignmentPlaceholderPO.isRemoved()
                            || slotPageletAssignmentPlaceholderPO.getAssignment().isRemoved()
                            || slotPageletAssignmentPlaceholderPO.getAssignment().getParentSlotPO().isRemoved()
                            || slotPageletAssignmentPlaceholderPO.getTargetPlaceholderDefinitionPO().isRemoved()
                            || slotPageletAssignmentPlaceholderPO.getTemplatePO().isRemoved())
            {
                retValue = false;
            }
        }
        
        return retValue;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad, Object oldAttributeValue,
                    Object newAttributeValue, ORMObject auditedItem)
    {
        // The attributes are compared against those declared on NoneOverridingPlaceholderPO. The
        // old and new values are cast to String, so they must be strings or null.
        if (ad.equals(NoneOverridingPlaceholderPO.templateIDAttribute))
        {
            payload.addAttributeChange(AuditContentUtils.createPageletAttributeChange("templateRef",
                                                                                      (String)oldAttributeValue,
                                                                                      (String)newAttributeValue));
        }
        else if (ad.equals(NoneOverridingPlaceholderPO.targetPlaceholderDefinitionIDAttribute))
        {
            payload.addAttributeChange(AuditContentUtils.createPlaceholderDefinitionAttributeChange("targetPlaceholderDefinitionRef",
                                                                                                    (String)oldAttributeValue,
                                                                                                    (String)newAttributeValue));
        }
        else
        {
            // Every attribute other than the two reference IDs keeps the base class's default
            // change entry.
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }
    
}
