package com.cyrinor.component.auditing.capi.payload;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;

import java.util.Collection;
import java.util.Iterator;

/**
 * Base of the producers of the audit messages about persistent objects that keep custom attributes (the XML
 * attributes of an extensible object): the message of a created or a deleted object holds, besides its audited
 * attributes, each of its custom attribute values by name and locale.
 */
@SuppressWarnings("serial")
public abstract class AbstractXMLAttributePayloadAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
    @Override
    protected Collection<? extends AttributeDescription> addChangeOfCombinedAttributeWhenCreated(AuditMessagePayload payload,
                    ORMObject auditedItem, Collection<? extends AttributeDescription> attributes)
    {
        // The custom attribute values are added before the superclass call, so they come ahead of
        // the audited attributes in the payload. The attributes that the superclass call returns
        // are passed on unchanged.
        addCustomAttributeChanges(payload, auditedItem, false);
        return super.addChangeOfCombinedAttributeWhenCreated(payload, auditedItem, attributes);
    }

    @Override
    protected Collection<? extends AttributeDescription> addChangeOfCombinedAttributeWhenDeleted(AuditMessagePayload payload,
                    ORMObject auditedItem, Collection<? extends AttributeDescription> attributes)
    {
        // This mirrors the created case, except that each custom attribute value becomes the old
        // side of its change.
        addCustomAttributeChanges(payload, auditedItem, true);
        return super.addChangeOfCombinedAttributeWhenDeleted(payload, auditedItem, attributes);
    }

    /**
     * Adds a change of each custom attribute value of the object: from none to the value, or from the value to
     * none for a deleted object.
     */
    private void addCustomAttributeChanges(AuditMessagePayload payload, ORMObject auditedItem, boolean deleted)
    {
        // Only extensible objects keep custom attribute values, so any other object adds nothing
        // and is still audited by the superclass.
        if (!(auditedItem instanceof ExtensibleObject))
        {
            return;
        }
        for (Iterator<AttributeValue> values = ((ExtensibleObject)auditedItem).createAttributeValuesIterator(); values.hasNext();)
        {
            AttributeValue value = values.next();
            // An unlocalized value gets a null locale. A created object's value is the new side of
            // its change and a deleted object's value is the old side, so the other side is always
            // null.
            addValueChange(payload, value.getName(), value.isLocalized() ? value.getLocaleID() : null,
                            deleted ? value.getObject() : null, deleted ? null : value.getObject(), auditedItem);
        }
    }

    /**
     * Adds the change of the custom attribute of that name in the locale (null: unlocalized).
     */
    protected void addValueChange(AuditMessagePayload payload, String attributeName, String localeID, Object oldAttributeValue,
                    Object newAttributeValue, ORMObject auditedItem)
    {
        payload.addAttributeChange(new AuditMessagePayLoadAttributeChange<>(attributeName, localeID, oldAttributeValue,
                        newAttributeValue));
    }
}
