package com.cyrinor.component.region.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for complexType.Multiple.Custom.Attribute.Value complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 *
 * <pre>
 * &lt;complexType name="complexType.Multiple.Custom.Attribute.Value">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="update-mode" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex}simpleType.Generic.Attribute.Value.UpdateMode" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.Multiple.Custom.Attribute.Value", propOrder =
{ "value" })
public class ComplexTypeMultipleCustomAttributeValue
{
    // The element's text content; an empty element yields an empty string rather than null.
    @XmlValue
    protected String value;
    // Optional; null means no update-mode attribute is written, and any meaning given to its
    // absence lies with the caller.
    @XmlAttribute(name = "update-mode")
    protected SimpleTypeGenericAttributeValueUpdateMode updateMode;

    /**
     * Gets the value of the value property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getValue()
    {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * Returns true if value is not null.
     */
    public boolean isSetValue()
    {
        // Only a null value counts as unset; an empty string counts as set.
        return (this.value != null);
    }

    /**
     * Gets the value of the updateMode property.
     *
     * @return possible object is {@link SimpleTypeGenericAttributeValueUpdateMode }
     *
     */
    public SimpleTypeGenericAttributeValueUpdateMode getUpdateMode()
    {
        return updateMode;
    }

    /**
     * Sets the value of the updateMode property.
     *
     * @param value allowed object is {@link SimpleTypeGenericAttributeValueUpdateMode }
     *
     */
    public void setUpdateMode(SimpleTypeGenericAttributeValueUpdateMode value)
    {
        this.updateMode = value;
    }

    /**
     * Returns true if updateMode is not null.
     */
    public boolean isSetUpdateMode()
    {
        // True only when the attribute was present or assigned.
        return (this.updateMode != null);
    }

}
