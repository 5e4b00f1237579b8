package com.cyrinor.component.shipping_data.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for complexType.Multiple.Custom.Attribute.Value complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="complexType.Multiple.Custom.Attribute.Value">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="update-mode" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping_data/impex}simpleType.Generic.Attribute.Value.UpdateMode" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.Multiple.Custom.Attribute.Value", propOrder = { "value" })
public class ComplexTypeMultipleCustomAttributeValue
{

    // The element's text content maps here. The field name "value" must stay in sync with
    // propOrder.
    @XmlValue
    protected String value;
    // This field is optional. Text not matching DELETE, ADD or UPDATE does not map to an enum
    // constant.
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
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * Returns true if the value property is set.
     * 
     * @return true if value is set
     */
    public boolean isSetValue()
    {
        // An empty string counts as set. Only null marks the value as missing.
        return (this.value != null);
    }

    /**
     * Gets the value of the updateMode property.
     * 
     * @return possible object is
     *         {@link SimpleTypeGenericAttributeValueUpdateMode }
     * 
     */
    public SimpleTypeGenericAttributeValueUpdateMode getUpdateMode()
    {
        return updateMode;
    }

    /**
     * Sets the value of the updateMode property.
     * 
     * @param value
     *            allowed object is
     *            {@link SimpleTypeGenericAttributeValueUpdateMode }
     * 
     */
    public void setUpdateMode(SimpleTypeGenericAttributeValueUpdateMode value)
    {
        this.updateMode = value;
    }

    /**
     * Returns true if the updateMode property is set.
     * 
     * @return true if updateMode is set
     */
    public boolean isSetUpdateMode()
    {
        // A null updateMode means the update-mode attribute is omitted.
        return (this.updateMode != null);
    }

}
