package com.cyrinor.component.auditing.capi.payload;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The message of an audit event about a persistent object: the data type of the object, the key and
 * parameters of its description, the changes of its attributes, and meta information by key (references
 * to the audited object and to the objects it belongs to). It is stored as JSON (see
 * AuditSerializeHelper).
 */
public class AuditMessagePayload
{
    private String attributeDataType;

    private String descriptionKey;

    /**
     * Filled into the localized description text with MessageFormat, where {0} is the first
     * parameter. For example, "Product {0} changed" with "A1" gives "Product A1 changed".
     */
    private Object[] descriptionParameters;

    /**
     * The order of the changes is the order in which they were added.
     */
    private List<AuditMessagePayLoadAttributeChange<?>> attributeChanges = new ArrayList<>();

    /**
     * A linked map keeps the keys in the order they were added. Adding the same key again replaces
     * its value.
     */
    private Map<String, Object> metaInformation = new LinkedHashMap<>();

    public String getAttributeDataType()
    {
        return attributeDataType;
    }

    public String getDescriptionKey()
    {
        return descriptionKey;
    }

    public Object[] getDescriptionParameters()
    {
        return descriptionParameters;
    }

    public List<AuditMessagePayLoadAttributeChange<?>> getAttributeChanges()
    {
        return attributeChanges;
    }

    public void setAttributeDataType(String attributeDataType)
    {
        this.attributeDataType = attributeDataType;
    }

    public void setDescriptionKey(String descriptionKey)
    {
        this.descriptionKey = descriptionKey;
    }

    public void setDescriptionParameters(Object[] descriptionParameters)
    {
        this.descriptionParameters = descriptionParameters;
    }

    public void addAttributeChange(AuditMessagePayLoadAttributeChange<?> change)
    {
        attributeChanges.add(change);
    }

    public Map<String, Object> getMetaInformation()
    {
        return metaInformation;
    }

    public void addMetaInformation(String key, Object value)
    {
        metaInformation.put(key, value);
    }
}
