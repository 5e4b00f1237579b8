package com.cyrinor.component.pmc.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the OverridingPlaceholderReferenceType complex type, referencing an overriding place holder
 * by its required "placeholder-id" attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OverridingPlaceholderReferenceType")
public class OverridingPlaceholderReferenceType
{
    /**
     * Required in the schema; JAXB does not reject a null on marshal, so callers must set it
     * before export.
     */
    @XmlAttribute(name = "placeholder-id", required = true)
    protected String placeholderId;

    /**
     * Gets the value of the placeholderId property.
     *
     *
     * @see    #setPlaceholderId(String)
     */
    public String getPlaceholderId()
    {
        return placeholderId;
    }

    /**
     * Sets the value of the placeholderId property.
     *
     * @see #getPlaceholderId()
     */
    public void setPlaceholderId(String value)
    {
        // The value is stored as given and is not checked for null or emptiness.
        this.placeholderId = value;
    }
}
