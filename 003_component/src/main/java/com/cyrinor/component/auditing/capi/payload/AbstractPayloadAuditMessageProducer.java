package com.cyrinor.component.auditing.capi.payload;

import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.core.AuditMessage;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Base of the producers of the audit messages about persistent objects of the supported types. For an action
 * on an object the message tells the action, holds a payload with the object's data type, a description, meta
 * information and the changes of its audited attributes (all values of a created or a deleted object, the
 * changed values of an updated one), and names the business objects that the change belongs to.
 */
@SuppressWarnings("serial")
public abstract class AbstractPayloadAuditMessageProducer implements Serializable
{
    /**
     * The persistent classes whose objects the producer audits.
     */
    public abstract Collection<Class<? extends ORMObject>> getSupportedTypes();

    /**
     * Whether the action on the object is audited: the object is of a supported type, is not removed unless it
     * is deleted and, for an update, one of its audited attributes changed.
     */
    protected boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction, Map<AttributeDescription, Object> previousValues)
    {
        // && binds tighter than ||: a removed object is audited only when it is being deleted.
        if (getSupportedTypes().stream().noneMatch(type -> type.isInstance(auditedItem))
                        || ormAction != ActionType.DELETE && auditedItem.isRemoved())
        {
            return false;
        }
        // An insert or delete is always audited; an update is audited only if an audited attribute
        // changed.
        return ormAction != ActionType.UPDATE || !changedValues(auditedItem, previousValues).isEmpty();
    }

    /**
     * The attributes of the type whose changes are audited: those that its class description holds. The
     * collection is the caller's own.
     */
    public Collection<? extends AttributeDescription> getAuditAttributes(Class<? extends ORMObject> ormType)
    {
        // The factory is found by class name; a type the engine does not know yields an empty
        // list.
        ORMObjectFactory factory = NamingMgr.getManager(ORMMgr.class).getORMEngine().getFactory(ormType.getName());
        return factory == null ? new ArrayList<>() : new ArrayList<>(factory.getClassDescription().getAttributeDescriptions());
    }

    /**
     * The previous values of the audited attributes of the object that were recorded and differ from its values now.
     */
    private Map<AttributeDescription, Object> changedValues(ORMObject auditedItem, Map<AttributeDescription, Object> previousValues)
    {
        // Keeps the order of the audit attributes in the message.
        Map<AttributeDescription, Object> changed = new LinkedHashMap<>();
        for (AttributeDescription attribute : getAuditAttributes(auditedItem.getClass()))
        {
            // With no recorded previous values nothing counts as changed, so such an update is not
            // audited.
            Object previous = previousValues == null ? null : previousValues.get(attribute);
            // containsKey lets a recorded null count as a previous value; unrecorded attributes
            // never count as changed.
            if (previousValues != null && previousValues.containsKey(attribute)
                            && !Objects.equals(previous, auditedItem.getAttributeValue(attribute)))
            {
                // Holds the old value; the new one is read from the object when the change is
                // added.
                changed.put(attribute, previous);
            }
        }
        return changed;
    }

    /**
     * The audit message of the action on the object, or null if the action is not audited.
     */
    public AuditMessage createAuditMessage(ORMObject auditedItem, ActionType ormAction, Map<AttributeDescription, Object> previousValues)
    {
        if (!canTrackAuditAction(auditedItem, ormAction, previousValues))
        {
            return null;
        }
        AuditMessagePayload payload = new AuditMessagePayload();
        payload.setAttributeDataType(auditedItem.getClass().getSimpleName());
        addDescription(payload, auditedItem, ormAction);
        addMetaInformation(payload, auditedItem);
        Collection<? extends AttributeDescription> attributes = getAuditAttributes(auditedItem.getClass());
        switch (ormAction)
        {
            case INSERT:
                // Hooks may take combined attributes out of the list; attributes with null values
                // are skipped, so a created object records only the values it has.
                for (AttributeDescription attribute : addChangeOfCombinedAttributeWhenCreated(payload, auditedItem, attributes))
                {
                    if (auditedItem.getAttributeValue(attribute) != null)
                    {
                        addValueChange(payload, attribute, null, auditedItem.getAttributeValue(attribute), auditedItem);
                    }
                }
                break;
            case DELETE:
                for (AttributeDescription attribute : addChangeOfCombinedAttributeWhenDeleted(payload, auditedItem, attributes))
                {
                    if (auditedItem.getAttributeValue(attribute) != null)
                    {
                        addValueChange(payload, attribute, auditedItem.getAttributeValue(attribute), null, auditedItem);
                    }
                }
                break;
            // Only UPDATE reaches here; the changed values are computed again because
            // canTrackAuditAction does not hand them on.
            default:
                addChangeOfCombinedAttributeWhenUpdated(payload, auditedItem, changedValues(auditedItem, previousValues))
                                .forEach((attribute, previous) -> addValueChange(payload, attribute, previous,
                                                auditedItem.getAttributeValue(attribute), auditedItem));
        }
        AuditMessage message = new AuditMessage();
        message.setAction(ormAction.name());
        message.setMessage(payload);
        // The message is attached to every business object the change belongs to.
        getMainBusinessAuditedItems(auditedItem).forEach(message::addObject);
        return message;
    }

    /**
     * Sets the description key and parameters of the payload; by default the key of the action and type.
     */
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
    {
        setDescriptionKey(payload, ormAction, auditedItem.getClass(), null);
    }

    /**
     * Sets the description key: "auditing.message.&lt;action&gt;.&lt;type&gt;", followed by "." and the names
     * of the description parameters if there are some.
     */
    protected void setDescriptionKey(AuditMessagePayload payload, ActionType ormAction, Class<?> type, String parameterNames)
    {
        // E.g. UPDATE on a class Price gives "auditing.message.UPDATE.Price", or
        // "auditing.message.UPDATE.Price.name" when given "name".
        payload.setDescriptionKey("auditing.message." + ormAction.name() + "." + type.getSimpleName()
                        + (parameterNames == null ? "" : "." + parameterNames));
    }

    /**
     * Adds the meta information of the object to the payload; by default none.
     */
    protected void addMetaInformation(AuditMessagePayload payload, Object auditedItem)
    {
    }

    /**
     * The business objects that the change of the object belongs to; by default the object itself.
     */
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
    {
        return Collections.singleton(auditedItem);
    }

    /**
     * Adds the changes of attributes that stand for several audited attributes of a created object; returns the
     * audited attributes that are still to be added one by one.
     */
    protected Collection<? extends AttributeDescription> addChangeOfCombinedAttributeWhenCreated(AuditMessagePayload payload,
                    ORMObject auditedItem, Collection<? extends AttributeDescription> attributes)
    {
        return attributes;
    }

    /**
     * The same for a deleted object.
     */
    protected Collection<? extends AttributeDescription> addChangeOfCombinedAttributeWhenDeleted(AuditMessagePayload payload,
                    ORMObject auditedItem, Collection<? extends AttributeDescription> attributes)
    {
        return attributes;
    }

    /**
     * The same for an updated object: returns the previous values of the changed attributes that are still to be
     * added one by one.
     */
    protected Map<AttributeDescription, Object> addChangeOfCombinedAttributeWhenUpdated(AuditMessagePayload payload,
                    ORMObject auditedItem, Map<AttributeDescription, Object> previousValues)
    {
        return previousValues;
    }

    /**
     * Adds the change of an audited attribute.
     */
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad, Object oldAttributeValue,
                    Object newAttributeValue, ORMObject auditedItem)
    {
        // Plain attributes are recorded without a locale.
        addChangeOfAttribute(payload, ad.getName(), null, oldAttributeValue, newAttributeValue, auditedItem);
    }

    /**
     * Adds the change of an attribute of that name (and locale).
     */
    protected void addChangeOfAttribute(AuditMessagePayload payload, String name, String localeID, Object oldValue,
                    Object newValue, ORMObject auditedItem)
    {
        payload.addAttributeChange(new AuditMessagePayLoadAttributeChange<>(name, localeID, oldValue, newValue));
    }

    /**
     * Adds the change of an audited attribute (unlocalized).
     */
    protected void addChangeOfAttribute(AuditMessagePayload payload, AttributeDescription ad, Object oldValue, Object newValue,
                    ORMObject auditedItem)
    {
        addChangeOfAttribute(payload, ad.getName(), null, oldValue, newValue, auditedItem);
    }

    /**
     * Adds the change of the custom attribute of that name in the locale (null: unlocalized).
     */
    protected void addValueChange(AuditMessagePayload payload, String attributeName, String localeID, Object oldAttributeValue,
                    Object newAttributeValue, ORMObject auditedItem)
    {
        addChangeOfAttribute(payload, attributeName, localeID, oldAttributeValue, newAttributeValue, auditedItem);
    }

    /**
     * The custom attributes whose changes are not audited: none, unless a producer says so.
     */
    public java.util.List<String> getListOfExcludedCustomAttributes()
    {
        // A new list on each call, which the caller may change.
        return new java.util.ArrayList<>();
    }
}
