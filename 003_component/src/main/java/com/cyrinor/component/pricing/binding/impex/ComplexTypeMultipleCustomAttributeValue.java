package com.cyrinor.component.pricing.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for complexType.Multiple.Custom.Attribute.Value complex type.
 *
 *             <p>
 *             The following schema fragment specifies the expected content contained within this class.
 *
 *             <pre>
 * &lt;complexType name="complexType.Multiple.Custom.Attribute.Value"&gt;
 *   &lt;simpleContent&gt;
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema&gt;attribute.String"&gt;
 *       &lt;attribute name="update-mode" type="{http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex}simpleType.GenericXMLAttribute.String.update-mode" /&gt;
 *     &lt;/extension&gt;
 *   &lt;/simpleContent&gt;
 * &lt;/complexType&gt;
 *             </pre>
 *
 *             </p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.Multiple.Custom.Attribute.Value", propOrder =
            { "value"
            })
public class ComplexTypeMultipleCustomAttributeValue
{
    // The text content of the element becomes the value.
    @XmlValue
    protected String value;
    // Optional update-mode attribute; it stays null when the attribute is absent.
    @XmlAttribute(name = "update-mode")
    protected SimpleTypeGenericAttributeValueUpdateMode updateMode;

    /**
     * Gets the value of the value property on the ComplexTypeMultipleCustomAttributeValue object.
     *
     * @return possible object is {@link String }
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
     */
    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * Gets the value of the updateMode property on the ComplexTypeMultipleCustomAttributeValue object.
     *
     * @return possible object is
     *         {@link com.cyrinor.component.pricing.binding.impex.SimpleTypeGenericAttributeValueUpdateMode }
     */
    public SimpleTypeGenericAttributeValueUpdateMode getUpdateMode()
    {
        return updateMode;
    }

    /**
     * Sets the value of the updateMode property on the ComplexTypeMultipleCustomAttributeValue object.
     *
     * @param value
     *            allowed object is
     *            {@link com.cyrinor.component.pricing.binding.impex.SimpleTypeGenericAttributeValueUpdateMode }
     */
    public void setUpdateMode(SimpleTypeGenericAttributeValueUpdateMode value)
    {
        updateMode = value;
    }

}
