package com.cyrinor.component.auditing.capi.payload;

import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.core.AuditMessage;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

/**
 * Base of the producers of audit messages about changes of persistent objects of the types it supports: the
 * message's payload holds the changes of the audited attributes and a description, and the message names
 * the business objects that the change concerns.
 */
@SuppressWarnings("serial")
public abstract class AbstractPayloadAuditMessageProducer implements Serializable
{
    /** The persistent classes whose changes the producer tells of. */
    public abstract Collection<Class<? extends ORMObject>> getSupportedTypes();

    /** The attributes of the type whose changes are audited: all that its class description has (a new list). */
    public Collection<? extends AttributeDescription> getAuditAttributes(Class<? extends ORMObject> ormType)
    {
        return new ArrayList<>(NamingMgr.getManager(ORMMgr.class).getORMEngine().getFactory(ormType).getClassDescription()
                        .getAttributeDescriptions());
    }

    /**
     * The message of the action on the object (previousValues: the attribute values before a change), or null
     * if the action is not tracked or changed no audited attribute.
     */
    public AuditMessage createAuditMessage(ORMObject auditedItem, ActionType action, Map<AttributeDescription, Object> previousValues)
    {
        if (!canTrackAuditAction(auditedItem, action, previousValues))
        {
            return null;
        }
        AuditMessagePayload payload = new AuditMessagePayload();
        for (AttributeDescription ad : getAuditAttributes(auditedItem.getClass()))
        {
            Object oldValue = action == ActionType.INSERT || previousValues == null ? null : previousValues.get(ad);
            Object newValue = action == ActionType.DELETE ? null : auditedItem.getAttributeValue(ad);
            if (!Objects.equals(oldValue, newValue))
            {
                addValueChange(payload, ad, oldValue, newValue, auditedItem);
            }
        }
        if (action == ActionType.UPDATE && payload.getAttributeChanges().isEmpty())
        {
            return null;
        }
        addDescription(payload, auditedItem, action);
        AuditMessage message = new AuditMessage();
        message.setAction(action.name());
        message.setMessage(payload);
        getMainBusinessAuditedItems(auditedItem).forEach(message::addObject);
        return message;
    }

    /** Whether the action on the object is told of: unless it is a change of an object that is removed. */
    protected boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction, Map<AttributeDescription, Object> previousValues)
    {
        return ormAction == ActionType.DELETE || !auditedItem.isRemoved();
    }

    /** Adds the change of the attribute from the old to the new value. */
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad, Object oldAttributeValue,
                    Object newAttributeValue, ORMObject auditedItem)
    {
        payload.addAttributeChange(new AuditMessagePayLoadAttributeChange<Object>(ad.getName(), null, oldAttributeValue, newAttributeValue));
    }

    /** Describes the action on the object by the key of the object's kind. */
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
    {
        setDescriptionKey(payload, ormAction, auditedItem.getClass(), auditedItem.getClass().getSimpleName());
    }

    /** Sets the description key "audit.<name>.<action>" (e.g. audit.surcharge.update). */
    protected void setDescriptionKey(AuditMessagePayload payload, ActionType ormAction, Class<?> type, String name)
    {
        payload.setDescriptionKey("audit." + name + "." + ormAction.name().toLowerCase());
    }

    /** The business objects that a change of the object concerns: the object itself. */
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
    {
        return Collections.singleton(auditedItem);
    }
}
