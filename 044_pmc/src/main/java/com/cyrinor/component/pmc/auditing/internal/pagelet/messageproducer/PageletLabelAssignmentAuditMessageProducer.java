/*
 * Builds audit payloads for assignments of labels to pagelets. Only assignments whose label exists
 * and is not removed are tracked, and pagelet and label IDs become reference changes. The
 * description joins the pagelet's and the label's description maps into the message key suffix and
 * parameters.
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
import com.cyrinor.component.pmc.internal.pagelet.PageletLabelAssignmentPO;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

public class PageletLabelAssignmentAuditMessageProducer extends AbstractPayloadAuditMessageProducer {
	
    @Inject
    private AuditMessageProducerConfiguration config;

	@Override
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
		return config.getSupportedTypesFor(PageletLabelAssignmentPO.class);
    }
    
	@Override
	protected boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction, Map<AttributeDescription, Object> previousValues)
	{
	    // The cast runs first, so auditedItem must be a PageletLabelAssignmentPO. A null or
	    // removed label, for example one deleted together with its assignments, stops tracking.
	    LabelPO label = ((PageletLabelAssignmentPO)auditedItem).getLabelPO();
	    return super.canTrackAuditAction(auditedItem, ormAction, previousValues) && label != null && !label.isRemoved();
	}

	@Override
	protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem) {
		return config.decide(auditedItem);
	}

	@Override
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad, Object oldAttributeValue, Object newAttributeValue, ORMObject auditedItem)
    {
        // The pagelet ID becomes a pageletRef change and the label ID a labelRef change, both
        // built from the old and new ID strings; other attributes keep the superclass handling.
        if(PageletLabelAssignmentPO.pageletUUIDAttribute.equals(ad))
        {
            payload.addAttributeChange(AuditContentUtils.createPageletAttributeChange("pageletRef", (String)oldAttributeValue, (String)newAttributeValue));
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

        // Insertion order is kept, so pagelet keys precede label keys in both the dot-joined
        // suffix and the parameter array. A duplicate label key overwrites the pagelet entry's
        // value in its original position.
        Map<String, Object> descriptionMap = new LinkedHashMap<String, Object>();
        
        PageletLabelAssignmentPO assign = (PageletLabelAssignmentPO) auditedItem;
        descriptionMap.putAll(AuditContentUtils.getDescriptionMapForAuditPagelet(assign.getPagelet()));
        descriptionMap.putAll(AuditContentUtils.getDescriptionMapForAuditLabel(assign.getLabel()));
        String descriptionKeySuffix = StringUtils.join(descriptionMap.keySet(), ".");
        Object[] descirptionObjects = descriptionMap.values().toArray();

        // The suffix is passed with the action and the item class to setDescriptionKey; for
        // example, pagelet key id and label key name give the suffix id.name.
        setDescriptionKey(payload, ormAction, auditedItem.getClass(), descriptionKeySuffix);
        payload.setDescriptionParameters(descirptionObjects);
	}

}
