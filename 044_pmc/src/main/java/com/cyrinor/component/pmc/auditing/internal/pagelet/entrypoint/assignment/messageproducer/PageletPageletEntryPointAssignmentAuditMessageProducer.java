/*
 * Builds audit messages for assignments that link a pagelet to a pagelet entry point. An action is
 * tracked only if both linked objects pass AuditContentUtils.checkORMObject. Business items come
 * from the injected configuration, ID changes are reported as pagelet or entry point references,
 * and the description joins the entry point and pagelet data with the position.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.entrypoint.assignment.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.pmc.capi.auditing.AuditContentUtils;
import com.cyrinor.component.pmc.capi.auditing.AuditMessageProducerConfiguration;
import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractPageletAssignmentPO;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletPageletEntryPointAssignment;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletPageletEntryPointAssignmentPO;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

/**
 * This is the PageletPageletEntryPointAssignmentAuditMessageProducer class which is a audit message producer.
 */
public class PageletPageletEntryPointAssignmentAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
    /**
     * Injected configuration providing the supported types and deciding the business items.
     */
    @Inject
    private AuditMessageProducerConfiguration config;

    /**
     * Returns a collection of PageletPageletEntryPointAssignment audit types
     * @return Collection&lt;Class&lt;? extends ORMObject&gt;&gt; collection of supported audit types
     */
    @Override
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        return config.getSupportedTypesFor(PageletPageletEntryPointAssignment.class);
    }

    /**
     * Casts unconditionally, so only PageletPageletEntryPointAssignmentPO items may arrive. The &&
     * chain short-circuits: the linked objects are checked only after the base check passes, and
     * the pagelet is checked before the entry point.
     */
    @Override
    protected boolean canTrackAuditAction(final ORMObject auditedItem, final ActionType ormAction, final Map<AttributeDescription, Object> previousValues)
    {
        PageletPageletEntryPointAssignmentPO assign = (PageletPageletEntryPointAssignmentPO)auditedItem;
        return super.canTrackAuditAction(auditedItem, ormAction, previousValues) && (null != AuditContentUtils.checkORMObject(assign.getPageletPO()))
                        && (null != AuditContentUtils.checkORMObject(assign.getPageletEntryPO()));
    }

    @Override
    protected Collection<?> getMainBusinessAuditedItems(final ORMObject auditedItem)
    {
        return config.decide(auditedItem);
    }

    /**
     * The pagelet ID attribute is declared on AbstractPageletAssignmentPO, while the entry point
     * ID is declared on this assignment type. Both values must be Strings for the casts to
     * succeed.
     */
    @Override
    protected void addValueChange(final AuditMessagePayload payload, final AttributeDescription ad, final Object oldAttributeValue,
                    final Object newAttributeValue, final ORMObject auditedItem)
    {
        if (AbstractPageletAssignmentPO.pageletIDAttribute.equals(ad))
        {
            payload.addAttributeChange(AuditContentUtils.createPageletAttributeChange("pageletRef", (String)oldAttributeValue,
                            (String)newAttributeValue));
        }
        else if (PageletPageletEntryPointAssignmentPO.entryPointIDAttribute.equals(ad))
        {
            payload.addAttributeChange(AuditContentUtils.createPageletEntryPointAttributeChange("pageletEntryPointRef",
                            (String)oldAttributeValue, (String)newAttributeValue));
        }
        else
        {
            // Any other attribute gets the base class handling.
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }

    /**
     * Insertion order sets the key suffix: entry point keys, then pagelet keys, then position,
     * with the parameters in the same order. Unlike the parent assignment producer, this one
     * fetches the entry point map without a role prefix argument.
     */
    @Override
    protected void addDescription(final AuditMessagePayload payload, final ORMObject auditedItem, final ActionType ormAction)
    {
        PageletPageletEntryPointAssignmentPO assign = (PageletPageletEntryPointAssignmentPO)auditedItem;
        Map<String, Object> descriptionMap = new LinkedHashMap<String, Object>();
        descriptionMap.putAll(AuditContentUtils.getDescriptionMapForAuditPageletEntryPoint(assign.getPageletEntryPO()));
        descriptionMap.putAll(AuditContentUtils.getDescriptionMapForAuditPagelet(assign.getPageletPO()));
        descriptionMap.put("position", assign.getPosition());
        String descriptionKeySuffix = StringUtils.join(descriptionMap.keySet(), ".");
        Object[] descirptionObjects = descriptionMap.values().toArray();
        setDescriptionKey(payload, ormAction, auditedItem.getClass(), descriptionKeySuffix);
        payload.setDescriptionParameters(descirptionObjects);
    }
}
