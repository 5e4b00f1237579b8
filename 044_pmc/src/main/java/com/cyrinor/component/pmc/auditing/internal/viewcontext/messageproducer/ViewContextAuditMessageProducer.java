/*
 * Builds audit messages for view contexts and their attribute values on top of the abstract
 * payload producer. The injected configuration decides which ORM types this producer handles and
 * which main business items an audited object is reported under. canTrackAuditAction narrows the
 * base decision for deleted attribute values, and addDescription turns description maps into a
 * description key suffix plus matching parameters.
 */
package com.cyrinor.component.pmc.auditing.internal.viewcontext.messageproducer;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.pmc.capi.auditing.AuditContentUtils;
import com.cyrinor.component.pmc.capi.auditing.AuditMessageProducerConfiguration;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrPO;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPO;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPOAttributeValuePO;

import java.util.Collection;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

/**
 * Extension of {@link AbstractPayloadAuditMessageProducer} to track the audited actions
 * on {@link ViewContextPO} or {@link ViewContextPOAttributeValuePO} objects.
 */
public class ViewContextAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
    /**
     * Shared by getSupportedTypes and getMainBusinessAuditedItems, so both answers come from the
     * same configuration.
     */
    @Inject
    private AuditMessageProducerConfiguration config;

    @Override
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        return config.getSupportedTypesFor(ViewContext.class);
    }

    @Override
    protected boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction, Map<AttributeDescription, Object> previousValues)
    {
       boolean canTrackAuditAction = super.canTrackAuditAction(auditedItem, ormAction, previousValues);
       if (canTrackAuditAction && auditedItem instanceof ViewContextPOAttributeValuePO)
       {
          // Only deletes are filtered here; inserts and updates of attribute values keep the base
          // decision.
          if (ormAction.equals(ActionType.DELETE))
          {
             ViewContextPOAttributeValuePO viewContextAVPO = (ViewContextPOAttributeValuePO) auditedItem;
             // A deleted attribute value whose owner is null or already removed is not tracked.
             if (viewContextAVPO.getOwner() == null
                  || viewContextAVPO.getOwner().isRemoved())
             {
                canTrackAuditAction = false;
             }
          }
       }
       return canTrackAuditAction;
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
        if (auditedItem instanceof ViewContextPO)
        {
            ViewContextPO viewContext = (ViewContextPO) auditedItem;
            descriptionMap = AuditContentUtils.getDescriptionMapForAuditViewContext(viewContext);
        }
        else if (auditedItem instanceof ViewContextPOAttributeValuePO)
        {
            ViewContextPOAttributeValuePO viewContextAV = (ViewContextPOAttributeValuePO) auditedItem;
            // The owner's entries go in first, and the attribute value's entries are added after
            // them; on a duplicate key the attribute value's entry replaces the owner's.
            descriptionMap = AuditContentUtils.getDescriptionMapForAuditViewContext(viewContextAV.getOwner());
            descriptionMap.putAll(AuditContentUtils.getDescriptionMapForAttributeValue(viewContextAV));
        }
        else
        {
            // Any other audited type fails with an unchecked exception instead of getting a
            // payload without a description.
            throw new RuntimeException("Audited item's class '" + auditedItem.getClass().getCanonicalName() + "' is not supported!");
        }

        if (null != descriptionMap)
        {
            // The keys and values come from the same map, so the order of the parameters matches
            // the order of the key parts. For example, keys "name" and "attr" give the suffix
            // "name.attr", with the name value first and the attribute value second.
            String descriptionKeySuffix = StringUtils.join(descriptionMap.keySet(), ".");
            Object[] descirptionObjects = descriptionMap.values().toArray();
            setDescriptionKey(payload, ormAction, auditedItem.getClass(), descriptionKeySuffix);
            payload.setDescriptionParameters(descirptionObjects);
        }
    }

    @Override
    public Collection<? extends AttributeDescription> getAuditAttributes(Class<? extends ORMObject> ormType)
    {
        Collection<? extends AttributeDescription> list = super.getAuditAttributes(ormType);
        // Drops the resource set id attribute from the collection the base method returned, so it
        // is left out of the audited attributes.
        list.remove(ConfigurationParameterCtnrPO.resourceSetIdAttribute);
        return list;
    }

}
