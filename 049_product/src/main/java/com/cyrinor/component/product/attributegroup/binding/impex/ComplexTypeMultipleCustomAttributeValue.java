package com.cyrinor.component.product.attributegroup.binding.impex;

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
 * <pre>
 * &lt;complexType name="complexType.Multiple.Custom.Attribute.Value">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute ref="update-mode"/>
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.Multiple.Custom.Attribute.Value", propOrder = {"value"})
public class ComplexTypeMultipleCustomAttributeValue {

    // With XmlValue the string is the element's text content, so this class may carry only
    // attributes besides it and no child elements.
    @XmlValue
    protected String value;
    // Null leaves out the update-mode attribute; marshalling writes the enum constant name,
    // DELETE, ADD or UPDATE.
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

}
