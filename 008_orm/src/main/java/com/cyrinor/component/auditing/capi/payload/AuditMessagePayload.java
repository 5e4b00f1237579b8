package com.cyrinor.component.auditing.capi.payload;

import java.util.ArrayList;
import java.util.List;

/**
 * The message of an audit event about a persistent object: the data type of the object, the key and
 * parameters of its description, and the changes of its attributes. It is stored as JSON (see
 * AuditSerializeHelper).
 */
public class AuditMessagePayload
{
    private String attributeDataType;

    private String descriptionKey;

    private Object[] descriptionParameters;

    private List<AuditMessagePayLoadAttributeChange<?>> attributeChanges = new ArrayList<>();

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

    public void setDescriptionKey(String descriptionKey)
    {
        this.descriptionKey = descriptionKey;
    }

    public void setDescriptionParameters(Object[] descriptionParameters)
    {
        this.descriptionParameters = descriptionParameters;
    }

    public void addAttributeChange(AuditMessagePayLoadAttributeChange<?> attributeChange)
    {
        attributeChanges.add(attributeChange);
    }
}
