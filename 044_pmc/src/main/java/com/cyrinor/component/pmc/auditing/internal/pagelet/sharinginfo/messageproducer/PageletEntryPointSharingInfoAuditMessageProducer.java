/*
 * Builds audit payloads for changes to PageletEntryPointSharingInfoPO objects. The injected
 * configuration picks the supported ORM types and the business items a change is filed under. A
 * change is tracked only if the base check passes and AuditContentUtils.checkORMObject returns
 * non-null for the linked entry point. Entry point and domain IDs become reference changes, and
 * the description key and parameters come from one ordered map.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.sharinginfo.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.auditing.capi.payload.AuditPayloadUtils;
import com.cyrinor.component.pmc.capi.auditing.AuditContentUtils;
import com.cyrinor.component.pmc.capi.auditing.AuditMessageProducerConfiguration;
import com.cyrinor.component.pmc.internal.pagelet.sharinginfo.PageletEntryPointSharingInfoPO;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

/**
 * Message producer specialized to {@link PageletEntryPointSharingInfoPO}.
 */
public class PageletEntryPointSharingInfoAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
    /**
     * Shared by getSupportedTypes and getMainBusinessAuditedItems, so it must be injected before
     * either runs.
     */
    @Inject
    private AuditMessageProducerConfiguration config;

    @Override
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        return config.getSupportedTypesFor(PageletEntryPointSharingInfoPO.class);
    }

    @Override
    protected boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction,
                    Map<AttributeDescription, Object> previousValues)
    {
        // The cast assumes only PageletEntryPointSharingInfoPO instances reach this producer;
        // because && short-circuits, the entry point check runs only after the base check returns
        // true.
        return super.canTrackAuditAction(auditedItem, ormAction, previousValues)
                        && null != AuditContentUtils.checkORMObject(
                                        ((PageletEntryPointSharingInfoPO)auditedItem).getPageletEntryPointPO());
    }

    @Override
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
    {
        return config.decide(auditedItem);
    }

    @Override
    public Collection<? extends AttributeDescription> getAuditAttributes(Class<? extends ORMObject> ormType)
    {
        // The base collection is changed in place, so it must allow removal; the oca and
        // last-modified attributes then never appear as value changes.
        Collection<? extends AttributeDescription> list = super.getAuditAttributes(ormType);
        list.remove(PageletEntryPointSharingInfoPO.ocaAttribute);
        list.remove(PageletEntryPointSharingInfoPO.lastModifiedAttribute);
        return list;
    }

    @Override
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad, Object oldAttributeValue,
                    Object newAttributeValue, ORMObject auditedItem)
    {
        // Entry point ID changes are reported as a reference named pageletEntryPointRef and domain
        // ID changes as a domain reference, both values cast to String; all other attributes use
        // the base handling.
        if (ad.equals(PageletEntryPointSharingInfoPO.entryPointIDAttribute))
        {
            payload.addAttributeChange(AuditContentUtils.createPageletEntryPointAttributeChange(
                            "pageletEntryPointRef", (String) oldAttributeValue, (String) newAttributeValue));
        }
        else if (ad.equals(PageletEntryPointSharingInfoPO.domainIDAttribute))
        {
            payload.addAttributeChange(AuditPayloadUtils.createDomainRefAttributeChange(
                            (String) oldAttributeValue, (String) newAttributeValue));
        }
        else
        {
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }

    @Override
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
    {
        PageletEntryPointSharingInfoPO sharingInfo = (PageletEntryPointSharingInfoPO)auditedItem;
        // A LinkedHashMap keeps insertion order, so keys and values stay aligned: entry point
        // fields first, then the entry point's domain as sourceDomain, then the sharing info's
        // domain as targetDomain.
        Map<String, Object> descriptionMap = new LinkedHashMap<>();
        descriptionMap.putAll(AuditContentUtils
                        .getDescriptionMapForAuditPageletEntryPoint(sharingInfo.getPageletEntryPointPO()));
        descriptionMap.put("sourceDomain", sharingInfo.getPageletEntryPointPO().getDomain().getDomainName());
        descriptionMap.put("targetDomain", sharingInfo.getDomain().getDomain().getDomainName());

        // For example, if the entry point map held keys a and b, the suffix is
        // a.b.sourceDomain.targetDomain and the parameters are the matching values in that order.
        String descriptionKeySuffix = StringUtils.join(descriptionMap.keySet(), ".");
        Object[] descirptionObjects = descriptionMap.values().toArray();

        setDescriptionKey(payload, ormAction, auditedItem.getClass(), descriptionKeySuffix);
        payload.setDescriptionParameters(descirptionObjects);
    }
}
