/*
 * Builds audit payloads for assignments of labels to pagelet entry points. canTrackAuditAction
 * admits only assignments whose label exists and is not removed. addValueChange turns the
 * entry-point and label IDs into reference changes. addDescription joins the entry point's and the
 * label's description maps into the message key suffix and parameters.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.foundation.capi.labeling.LabelAssignmentPO;
import com.cyrinor.component.foundation.capi.labeling.LabelPO;
import com.cyrinor.component.pmc.capi.auditing.AuditContentUtils;
import com.cyrinor.component.pmc.capi.auditing.AuditMessageProducerConfiguration;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointLabelAssignmtPO;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

public class PageletEntryPointLabelAssignmentAuditMessageProducer extends AbstractPayloadAuditMessageProducer {
	
    @Inject
    private AuditMessageProducerConfiguration config;

	@Override
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
		return config.getSupportedTypesFor(PageletEntryPointLabelAssignmtPO.class);
    }
    
	@Override
	protected boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction, Map<AttributeDescription, Object> previousValues)
	{
	    // The cast runs before the superclass check, so auditedItem must be a
	    // PageletEntryPointLabelAssignmtPO. A null or removed label gives false, for example when
	    // the label itself is being deleted.
	    LabelPO label = ((PageletEntryPointLabelAssignmtPO)auditedItem).getLabelPO();
	    return super.canTrackAuditAction(auditedItem, ormAction, previousValues) && label != null && !label.isRemoved();
	}

	@Override
	protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem) {
		// The main business items are whatever the configuration's decide method returns for this
		// assignment.
		return config.decide(auditedItem);
	}

	@Override
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad, Object oldAttributeValue, Object newAttributeValue, ORMObject auditedItem)
    {
        // Each ID attribute becomes a typed reference change, pageletEntryPointRef or labelRef,
        // built from the old and new ID strings; other attributes go to the superclass.
        if(PageletEntryPointLabelAssignmtPO.pageletentrypointUUIDAttribute.equals(ad))
        {
            payload.addAttributeChange(AuditContentUtils.createPageletEntryPointAttributeChange("pageletEntryPointRef", (String)oldAttributeValue, (String)newAttributeValue));
        }
        else if(LabelAssignmentPO.labelUUIDAttribute.equals(ad))
        {
            payload.addAttributeChange(AuditContentUtils.createLabelAttributeChange("labelRef", (String)oldAttributeValue, (String)newAttributeValue));
        }
        else
        {
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }

	@Override
	protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction) {
		
		PageletEntryPointLabelAssignmtPO auditedItemPO = (PageletEntryPointLabelAssignmtPO) auditedItem;
		
        // A LinkedHashMap keeps insertion order, so entry-point keys come before label keys in the
        // suffix, and the parameters follow the same order. For example, entry-point key id and
        // label key name give id.name. A label key equal to an entry-point key overwrites that
        // key's value in place.
        Map<String, Object> descriptionMap = new LinkedHashMap<String, Object>();
        descriptionMap.putAll(AuditContentUtils.getDescriptionMapForAuditPageletEntryPoint(auditedItemPO.getPageletentrypoint()));
        descriptionMap.putAll(AuditContentUtils.getDescriptionMapForAuditLabel(auditedItemPO.getLabel()));
        String descriptionKeySuffix = StringUtils.join(descriptionMap.keySet(), ".");
        Object[] descirptionObjects = descriptionMap.values().toArray();


        setDescriptionKey(payload, ormAction, auditedItem.getClass(), descriptionKeySuffix);
        payload.setDescriptionParameters(descirptionObjects);

	}

}
