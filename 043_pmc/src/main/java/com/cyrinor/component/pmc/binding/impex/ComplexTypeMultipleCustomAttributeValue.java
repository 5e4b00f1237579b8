package com.cyrinor.component.pmc.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Custom attribute custom attribute value.
 * 
 * <p>Java class for complexType.Multiple.Custom.Attribute.Value complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="complexType.Multiple.Custom.Attribute.Value">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="update-mode" type="simpleType.generic.attribute.value.update-mode" default="merge-into" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.Multiple.Custom.Attribute.Value", propOrder =
{
    "value"
})
public class ComplexTypeMultipleCustomAttributeValue
{

    // The value is the element's text content. The update-mode is carried separately as an XML
    // attribute on the same element.
    @XmlValue
    protected String value;
    // A null value means the attribute was absent in the XML. The schema default merge-into is not
    // filled into this field by the shown code, so readers must treat null as the default.
    @XmlAttribute(name = "update-mode")
    protected SimpleTypeGenericAttributeValueUpdateMode updateMode;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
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
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * Gets the value of the updateMode property.
     * 
     * @return
     *     possible object is
     *     {@link SimpleTypeGenericAttributeValueUpdateMode }
     *     
     */
    public SimpleTypeGenericAttributeValueUpdateMode getUpdateMode()
    {
        // This may return null when the XML omitted update-mode, even though the schema declares
        // merge-into as the default.
        return updateMode;
    }

    /**
     * Sets the value of the updateMode property.
     * 
     * @param value
     *     allowed object is
     *     {@link SimpleTypeGenericAttributeValueUpdateMode }
     *     
     */
    public void setUpdateMode(SimpleTypeGenericAttributeValueUpdateMode value)
    {
        this.updateMode = value;
    }

}
