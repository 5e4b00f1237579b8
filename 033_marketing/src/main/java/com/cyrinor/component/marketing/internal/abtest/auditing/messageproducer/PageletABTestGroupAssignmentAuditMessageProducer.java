/*
 * Builds audit messages for assignments of pagelets to A/B test groups. The auditing framework
 * asks which ORM types are handled and whether an action may be tracked. It then asks which
 * business item the message belongs to, which attributes count, how each changed value is reported
 * and how the action is described. The pagelet and group references take part in all of these
 * steps.
 */
package com.cyrinor.component.marketing.internal.abtest.auditing.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.messageproducer.MessageProducerUtils;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.marketing.capi.abtest.auditing.AuditABTestUtils;
import com.cyrinor.component.marketing.internal.abtest.assignment.PageletABTestGroupAssignmentPO;
import com.cyrinor.component.pmc.capi.auditing.AuditContentUtils;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class PageletABTestGroupAssignmentAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
    @Override
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        return Arrays.asList(PageletABTestGroupAssignmentPO.class);
    }

    @Override
    protected boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction, Map<AttributeDescription, Object> previousValues)
    {
        final PageletABTestGroupAssignmentPO assign = (PageletABTestGroupAssignmentPO)auditedItem;
        // The base check runs first. The action is audited only if both the test group and the
        // pagelet pass their audit-utility checks with a non-null result.
        return super.canTrackAuditAction(auditedItem, ormAction, previousValues)
                        //check targeted objects
                        && null != AuditABTestUtils.getCheckedABTestGroup(assign.getTestGroupPO())
                        && null != AuditContentUtils.checkORMObject(assign.getPageletPO());
    }

    @Override
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
    {
        final PageletABTestGroupAssignmentPO assign = (PageletABTestGroupAssignmentPO)auditedItem;

        // The message is filed under the pagelet on the from side, wrapped in a sharing proxy for
        // the assignment's domain, rather than under the assignment record.
        return Collections.singleton(MessageProducerUtils.createSharingProxy(Pagelet.class, assign.getFrom(), assign.getDomain()));
    }

    /**
     * This additional properties won't be audited:
     * <ul>
     * <li>position
     * <li>valid from
     * <li>valid to
     * <li>online flag
     * </ul>
     */
    @Override
    public Collection<? extends AttributeDescription> getAuditAttributes(Class<? extends ORMObject> ormType)
    {
        // The four attributes are removed in place from the collection the superclass returns, so
        // that collection must support removal.
        final Collection<? extends AttributeDescription> list = super.getAuditAttributes(ormType);
        list.remove(PageletABTestGroupAssignmentPO.validFromAttribute);
        list.remove(PageletABTestGroupAssignmentPO.validToAttribute);
        list.remove(PageletABTestGroupAssignmentPO.onlineFlagAttribute);
        list.remove(PageletABTestGroupAssignmentPO.positionAttribute);
        return list;
    }

    @Override
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad, Object oldAttributeValue,
                    Object newAttributeValue, ORMObject auditedItem)
    {
        // The two ID attributes hold reference strings and are cast to String. They are reported
        // as named reference changes; every other attribute falls back to the base handling.
        if (PageletABTestGroupAssignmentPO.pageletIDAttribute.equals(ad))
        {
            payload.addAttributeChange(AuditContentUtils.createPageletAttributeChange("pageletRef", (String)oldAttributeValue,
                            (String)newAttributeValue));
        }
        else if (PageletABTestGroupAssignmentPO.abTestGroupIDAttribute.equals(ad))
        {
            payload.addAttributeChange(AuditABTestUtils.createABTestGroupAttributeChange("abTestGroupRef",
                            (String)oldAttributeValue, (String)newAttributeValue));
        }
        else
        {
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
    {
        // Insertion order is kept so the pagelet entries come before the group entries. The key
        // order in the suffix therefore matches the parameter order. If both maps share a key, the
        // group's value replaces the pagelet's but the key keeps its first position.
        Map<String, Object> descriptionMap = new LinkedHashMap<>();
        final PageletABTestGroupAssignmentPO assign = (PageletABTestGroupAssignmentPO)auditedItem;

        descriptionMap.putAll(AuditContentUtils.getDescriptionMapForAuditPagelet(assign.getPagelet()));
        descriptionMap.putAll(AuditABTestUtils.getDescriptionMapForAuditABTestGroup(assign.getTestGroupPO()));

        // For keys "name" and "group", the suffix is "name.group", and the parameters follow in
        // the same order.
        String descriptionKeySuffix = StringUtils.join(descriptionMap.keySet(), ".");
        Object[] descirptionObjects = descriptionMap.values().toArray();
        setDescriptionKey(payload, ormAction, auditedItem.getClass(), descriptionKeySuffix);
        payload.setDescriptionParameters(descirptionObjects);
    }
}
