/*
 * Builds audit messages for assignments that place one pagelet entry point under a parent entry
 * point. An action is tracked only if the parent is live. The injected configuration picks the
 * business items, and changes to the two entry point ID attributes are reported as entry point
 * references. The description combines both entry points with the position.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.entrypoint.assignment.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.pmc.capi.auditing.AuditContentUtils;
import com.cyrinor.component.pmc.capi.auditing.AuditMessageProducerConfiguration;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointParentAssignment;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletEntryPointParentAssignmentPO;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

/**
 * This is the PageletEntryPointParentAssignmentAuditMessageProducer class which is a audit message producer.
 */
public class PageletEntryPointParentAssignmentAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
    /**
     * Injected configuration supplying both the supported ORM types and the business items for an
     * audited assignment.
     */
    @Inject
    private AuditMessageProducerConfiguration config;

    /**
     * Returns a collection of PageletEntryPointParentAssignment audit types
     * @return Collection&lt;Class&lt;? extends ORMObject&gt;&gt; collection of supported audit types
     */
    @Override
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        return config.getSupportedTypesFor(PageletEntryPointParentAssignment.class);
    }


    /**
     * Assumes auditedItem is a PageletEntryPointParentAssignmentPO, since the cast is
     * unconditional. The parent is fetched even when the base check fails, and the result is true
     * only if the base allows it and the parent exists and is not removed.
     */
    @Override
    protected boolean canTrackAuditAction(final ORMObject auditedItem, final ActionType ormAction, final Map<AttributeDescription, Object> previousValues)
    {
        boolean canTrackAuditAction = super.canTrackAuditAction(auditedItem, ormAction, previousValues);
        PageletEntryPointPO parentPageEntryPointPO = ((PageletEntryPointParentAssignmentPO)auditedItem).getParentEntryPoint();
        return canTrackAuditAction && !(null == parentPageEntryPointPO || parentPageEntryPointPO.isRemoved());
    }


    @Override
    protected Collection<?> getMainBusinessAuditedItems(final ORMObject auditedItem)
    {
        return config.decide(auditedItem);
    }


    /**
     * The ID attributes arrive as String values and become entry point reference changes named
     * parentPageletEntryPointRef or pageletEntryPointRef. Every other attribute keeps the base
     * handling.
     */
    @Override
    protected void addValueChange(final AuditMessagePayload payload, final AttributeDescription ad, final Object oldAttributeValue,
                    final Object newAttributeValue, final ORMObject auditedItem)
    {
        if (PageletEntryPointParentAssignmentPO.parentEntryPointIDAttribute.equals(ad))
        {
            payload.addAttributeChange(AuditContentUtils.createPageletEntryPointAttributeChange("parentPageletEntryPointRef",
                            (String)oldAttributeValue, (String)newAttributeValue));
        }
        else if (PageletEntryPointParentAssignmentPO.entryPointIDAttribute.equals(ad))
        {
            payload.addAttributeChange(AuditContentUtils.createPageletEntryPointAttributeChange("pageletEntryPointRef", (String)oldAttributeValue,
                            (String)newAttributeValue));
        }
        else
        {
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }

    /**
     * LinkedHashMap keeps insertion order, so the key suffix reads child keys, then parent keys,
     * then position, and the parameter array follows the same order. If the child and parent maps
     * shared a key, the parent value would overwrite it in the child's slot.
     */
    @Override
    protected void addDescription(final AuditMessagePayload payload, final ORMObject auditedItem, final ActionType ormAction)
    {
        Map<String, Object> descriptionMap = new LinkedHashMap<String, Object>();
        PageletEntryPointParentAssignmentPO assign = (PageletEntryPointParentAssignmentPO)auditedItem;
        descriptionMap.putAll(AuditContentUtils.getDescriptionMapForAuditPageletEntryPoint(assign.getSubEntryPoint(), "child"));
        descriptionMap.putAll(AuditContentUtils.getDescriptionMapForAuditPageletEntryPoint(assign.getParentEntryPoint(), "parent"));
        descriptionMap.put("position", assign.getPosition());
        String descriptionKeySuffix = StringUtils.join(descriptionMap.keySet(), ".");
        Object[] descirptionObjects = descriptionMap.values().toArray();
        setDescriptionKey(payload, ormAction, auditedItem.getClass(), descriptionKeySuffix);
        payload.setDescriptionParameters(descirptionObjects);
    }
}
