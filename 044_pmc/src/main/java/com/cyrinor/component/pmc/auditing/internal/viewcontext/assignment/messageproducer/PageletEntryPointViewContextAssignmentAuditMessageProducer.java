/*
 * Produces audit messages for assignments of pagelet entry points to view contexts. A change is
 * tracked only when the base check passes and AuditContentUtils.checkORMObject returns non-null
 * for both the view context and the pagelet entry point. Changes to these two ID attributes are
 * reported as references. The description combines entry point data followed by view context data,
 * so the key suffix and the parameters line up.
 */
package com.cyrinor.component.pmc.auditing.internal.viewcontext.assignment.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.pmc.capi.auditing.AuditContentUtils;
import com.cyrinor.component.pmc.capi.auditing.AuditMessageProducerConfiguration;
import com.cyrinor.component.pmc.capi.viewcontext.assignment.PageletEntryPointViewContextAssignment;
import com.cyrinor.component.pmc.internal.viewcontext.assignment.PageletEntryPointViewContextAssignmentPO;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

/**
 * AuditMessageProducer for managing pagelet entry point to view context assignment
 */
public class PageletEntryPointViewContextAssignmentAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
    
    /**
     * Must be injected before getSupportedTypes or getMainBusinessAuditedItems runs, because both
     * use it directly.
     */
    @Inject
    private AuditMessageProducerConfiguration config;
    
    @Override
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        return config.getSupportedTypesFor(PageletEntryPointViewContextAssignment.class);
    }
    
    @Override
    protected boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction,
                    Map<AttributeDescription, Object> previousValues)
    {
        // The cast is unchecked, so any other ORM type reaching this method throws
        // ClassCastException.
        PageletEntryPointViewContextAssignmentPO assign = (PageletEntryPointViewContextAssignmentPO)auditedItem;
        
        // Short-circuiting means the linked objects are inspected only after the base check
        // passes. A null from either checkORMObject call stops tracking.
        return super.canTrackAuditAction(auditedItem, ormAction, previousValues)
                        && null != AuditContentUtils.checkORMObject(assign.getViewContextPO())
                        && null != AuditContentUtils.checkORMObject(assign.getPageletEntryPointPO());
    }
    
    @Override
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
    {
        return config.decide(auditedItem);
    }
    
    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer#addValueChange(com.cyrinor.component.auditing.capi.payload.AuditMessagePayload,
     * com.cyrinor.beehive.orm.capi.description.AttributeDescription, java.lang.Object, java.lang.Object,
     * com.cyrinor.beehive.orm.capi.common.ORMObject)
     */
    @Override
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad, Object oldAttributeValue,
                    Object newAttributeValue, ORMObject auditedItem)
    {
        // The constant is on the left, so a null descriptor does not throw and falls through to
        // the base handling.
        if (PageletEntryPointViewContextAssignmentPO.viewContextIDAttribute.equals(ad))
        {
            // The old and new IDs are cast to String, so they must be strings or null.
            payload.addAttributeChange(AuditContentUtils.createViewContextAttributeChange("viewContextRef",
                                                                                           (String)oldAttributeValue,
                                                                                           (String)newAttributeValue));
        }
        else if (PageletEntryPointViewContextAssignmentPO.pageletEntryPointIDAttribute.equals(ad))
        {
            payload.addAttributeChange(AuditContentUtils.createPageletEntryPointAttributeChange("pageletEntryPointRef",
                                                                                                (String)oldAttributeValue,
                                                                                                (String)newAttributeValue));
        }
        else
        {
            // All other attributes get the base class's default change entry.
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }
    
    @Override
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
    {
        // Unchecked cast, as in canTrackAuditAction: this method assumes it only ever receives the
        // assignment PO type.
        PageletEntryPointViewContextAssignmentPO assign = (PageletEntryPointViewContextAssignmentPO)auditedItem;
        // LinkedHashMap keeps insertion order, so entry point keys come before view context keys.
        // A duplicate key takes the view context value but keeps its first position.
        Map<String, Object> descriptionMap = new LinkedHashMap<>();
        descriptionMap.putAll(AuditContentUtils.getDescriptionMapForAuditPageletEntryPoint(assign.getPageletEntryPointPO()));
        descriptionMap.putAll(AuditContentUtils.getDescriptionMapForAuditViewContext(assign.getViewContextPO()));
        // Entry point key p and view context key v give the suffix "p.v" and the parameters [p
        // value, v value].
        String descriptionKeySuffix = StringUtils.join(descriptionMap.keySet(), ".");
        Object[] descirptionObjects = descriptionMap.values().toArray();
        setDescriptionKey(payload, ormAction, auditedItem.getClass(), descriptionKeySuffix);
        payload.setDescriptionParameters(descirptionObjects);
        
    }
    
}
