package com.cyrinor.component.preview.orm.internal.context;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.capi.transfer.TransferableObjectMgr;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttribute;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeContext;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeValue;
import com.cyrinor.component.preview.orm.capi.context.PreviewContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Helper class providing mapping capabilities between an {@link PreviewContext}
 * and a {@link PreviewConfigurationAttributeContext} or
 * {@link PreviewConfigurationAttribute}.
 * <p>
 * This class is used by the {@link ORMPreviewContextBOImpl} to collect and
 * construct objects from a persistent source.
 * <p>
 * It is also used during persistence creation in order to map the same
 * information to a persistent object.
 * <p>
 * This class does not create any new domain objects. It simply maps the BO
 * information to a flat model and reconstructs BO objects from an ORM model.
 */
public class PreviewContextMapper
{
    /**
     * These prefixes form the custom attribute names on the persistent object; changing them
     * orphans already stored data.
     */
    private static final String            CONTEXT_ATTRIBUTE_VALUE_PREFIX        = "PreviewConfigurationAttributeContextAttributeValue_";
    private static final String            CONTEXT_ATTRIBUTE_VALUE_CLASS_PREFIX  = "PreviewConfigurationAttributeContextAttributeValueClass_";
    private static final String            CONFIGURATION_ATTRIBUTE_VALUE_PREFIX  = "PreviewConfigurationAttributeValue_";

    private final TransferableObjectMgr transferableObjectMgr;

    /**
     * Creates a new {@link PreviewContextMapper}.
     */
    public PreviewContextMapper()
    {
        this.transferableObjectMgr = NamingMgr.getManager(TransferableObjectMgr.class);
    }

    /**
     * Creates a new {@link PreviewContextMapper}.
     */
    public PreviewContextMapper(TransferableObjectMgr transferableObjectMgr)
    {
        this.transferableObjectMgr = transferableObjectMgr;
    }

    /**
     * Stores the information of a given attribute context into an
     * {@link PreviewContext}.
     * 
     * @param previewConfigurationAttributeContext
     * @param previewContext
     */
    public void storeAttributeContext(
                    PreviewConfigurationAttributeContext previewConfigurationAttributeContext,
                    PreviewContext previewContext)
    {
        // First we need to clean up the persistent model
        cleanupPersistentAttributeContext(previewContext);

        // Then we store all information
        for (Map.Entry<String, Object> previewConfigurationAttributeContextEntry : previewConfigurationAttributeContext
                        .entrySet())
        {
            String key = previewConfigurationAttributeContextEntry.getKey();
            Object value = previewConfigurationAttributeContextEntry.getValue();
            // A null value in the context would fail here; the class name is stored so the value
            // can be deserialized later.
            String className = value.getClass().getName();

            // Each context entry becomes two text attributes: the serialized value and its class
            // name, both suffixed with the context key.
            previewContext.putText(CONTEXT_ATTRIBUTE_VALUE_PREFIX + key,
                            transferableObjectMgr.getObjectSerialized(value));
            previewContext.putText(CONTEXT_ATTRIBUTE_VALUE_CLASS_PREFIX + key, className);
        }
    }

    /**
     * Removes any persistent AttributeValues that are associated with the
     * addition or change of {@link PreviewConfigurationAttributeContext}s
     * from the given {@link PreviewContext}.
     * 
     * @param previewContext
     */
    private void cleanupPersistentAttributeContext(PreviewContext previewContext)
    {
        Iterator<AttributeValue> customAttributes = previewContext.createCustomAttributesIterator();

        // Names are gathered first and removed afterwards so the iterator is not read while
        // attributes are being removed.
        if ((customAttributes != null) && customAttributes.hasNext())
        {
            // Collect attribute names that need to be removed
            List<String> cleanupAttributeNames = new ArrayList<String>();
            while (customAttributes.hasNext())
            {
                AttributeValue customAttribute = customAttributes.next();
                String key = customAttribute.getName();

                // Only context attributes are removed; stored configuration attribute values are
                // kept.
                if (key.startsWith(CONTEXT_ATTRIBUTE_VALUE_PREFIX)
                                || key.startsWith(CONTEXT_ATTRIBUTE_VALUE_CLASS_PREFIX))
                {
                    cleanupAttributeNames.add(key);
                }
            }

            // Remove attributes
            for (String cleanupAttributeName : cleanupAttributeNames)
            {
                previewContext.removeAttribute(cleanupAttributeName);
            }
        }
    }

    /**
     * Constructs the {@link PreviewConfigurationAttributeContext} from an
     * {@link PreviewContext}.
     * 
     * @param previewContext
     * @return the reconstructed attribute context
     */
    public PreviewConfigurationAttributeContext retrieveAttributeContext(PreviewContext previewContext)
    {
        Iterator<AttributeValue> customAttributes = previewContext.createCustomAttributesIterator();
        AppContext context = AppContextUtil.getCurrentAppContext();
        // The context instance comes from a factory registered under this name in the current
        // application.
        PreviewConfigurationAttributeContext.Factory factory = (PreviewConfigurationAttributeContext.Factory) context.getApp().getNamedObject("PreviewConfigurationAttributeContext");
        PreviewConfigurationAttributeContext attributeContext = factory.create();

        if ((customAttributes != null) && customAttributes.hasNext())
        {
            while (customAttributes.hasNext())
            {
                AttributeValue customAttribute = customAttributes.next();
                String key = customAttribute.getName();
                String attributeName = null;

                // Determine the attribute name of the attribute to process
                if (key.startsWith(CONTEXT_ATTRIBUTE_VALUE_PREFIX))
                {
                    // Both the value and the class attribute lead to the same name, so each
                    // context entry is read and put twice with the same result; replace removes
                    // every occurrence of the prefix, not only the leading one.
                    attributeName = key.replace(CONTEXT_ATTRIBUTE_VALUE_PREFIX, "");
                }
                else if (key.startsWith(CONTEXT_ATTRIBUTE_VALUE_CLASS_PREFIX))
                {
                    attributeName = key.replace(CONTEXT_ATTRIBUTE_VALUE_CLASS_PREFIX, "");
                }

                if (attributeName != null)
                {
                    String className = previewContext.getText(CONTEXT_ATTRIBUTE_VALUE_CLASS_PREFIX
                                    + attributeName);
                    Class<?> clazz;
                    try
                    {
                        // If the class cannot be loaded the entry is logged and skipped, leaving
                        // the rest of the context intact.
                        clazz = Class.forName(className);
                        attributeContext.put(
                                        attributeName,
                                        transferableObjectMgr.getDeserializedObject(
                                                        clazz,
                                                        previewContext.getText(CONTEXT_ATTRIBUTE_VALUE_PREFIX
                                                                        + attributeName)));
                    }
                    catch (ClassNotFoundException cnfe)
                    {
                        Logger.error(this, "Cannot resolve class!", cnfe);
                    }
                }
            }
        }
        return attributeContext;
    }

    /**
     * Populates an existing {@link PreviewConfigurationAttribute} from a persistent
     * {@link PreviewContext}.
     * 
     * @param attribute
     * @param previewContext
     */
    public <T> void retrieveConfigurationAttribute(PreviewConfigurationAttribute<T> attribute,
                    PreviewContext previewContext)
    {
        // First we need to clean up the transient model
        cleanupTransientConfigurationAttribute(attribute);

        // Populate it with selected attributes
        Class<? extends T> clazz;
        Collection<T> deserializedObjects;
        T deserializedObject;
        String value = previewContext.getText(CONFIGURATION_ATTRIBUTE_VALUE_PREFIX + attribute.getID());
        if (value != null)
        {
            // A single-valued attribute stores one serialized object; a multi-valued one stores a
            // serialized collection.
            if (attribute.isSingleValued())
            {
                clazz = attribute.getValueObjectClass();
                deserializedObject = (T) transferableObjectMgr.getDeserializedObject(clazz, value);

                // Single values are wrapped in a one-element set to match the collection-based
                // setter.
                deserializedObjects = new HashSet<T>();
                deserializedObjects.add(deserializedObject);
                attribute.setSelectedValueObjects(deserializedObjects);
            }
            else
            {
                deserializedObject = (T) transferableObjectMgr.getDeserializedObject(Collection.class, value);
                attribute.setSelectedValueObjects((Collection<T>)deserializedObject);
            }
        }
    }

    /**
     * Removes all transient values from a {@link PreviewConfigurationAttribute}
     * instance.
     * 
     * @param attribute
     */
    private <T> void cleanupTransientConfigurationAttribute(PreviewConfigurationAttribute<T> attribute)
    {
        attribute.setSelectedValueObjects(new ArrayList<T>());
    }

    /**
     * Stores transient {@link PreviewConfigurationAttribute} information and maps
     * it to a persistent PO.
     * <p>
     * This method is the opposite of {@link #retrieveConfigurationAttribute}
     * 
     * @param attribute
     * @param previewContext
     */
    @SuppressWarnings("unchecked")
    public <T> void storeConfigurationAttribute(PreviewConfigurationAttribute<T> attribute,
                    PreviewContext previewContext)
    {
        // First we need to clean up the persistent model
        cleanupPersistentConfigurationAttribute(attribute.getID(), previewContext);

        // Then we store all information
        Object attributeValueObject;
        String serializedValue = null;
        Collection<Object> attributeValueObjects;
        if (attribute.isSingleValued())
        {
            PreviewConfigurationAttributeValue attributeValue = attribute.getSelectedValue();
            // A single-valued attribute with no selection or a null value object leaves nothing
            // stored.
            if (attributeValue != null)
            {
                attributeValueObject = attributeValue.getValueObject();

                if (attributeValueObject != null)
                {
                    serializedValue = transferableObjectMgr.getObjectSerialized(attributeValueObject);
                }
            }
        }
        else
        {
            attributeValueObjects = new ArrayList<Object>();
            for (PreviewConfigurationAttributeValue attributeValue : attribute.getSelectedValues())
            {
                attributeValueObject = attributeValue.getValueObject();

                // Null value objects are left out; an empty selection still stores a serialized
                // empty list.
                if (attributeValueObject != null)
                {
                    attributeValueObjects.add(attributeValueObject);
                }
            }
            serializedValue = transferableObjectMgr.getObjectSerialized(attributeValueObjects);
        }

        if (serializedValue != null)
        {
            previewContext.putText(CONFIGURATION_ATTRIBUTE_VALUE_PREFIX + attribute.getID(),
                            serializedValue);
        }
    }

    /**
     * Remove all AttributeValue instances that are associated to the
     * {@link PreviewConfigurationAttribute}.
     * 
     * @param attributeID
     * @param previewContext
     */
    private void cleanupPersistentConfigurationAttribute(String attributeID,
                    PreviewContext previewContext)
    {
        previewContext.removeAttribute(CONFIGURATION_ATTRIBUTE_VALUE_PREFIX + attributeID);
    }
}
