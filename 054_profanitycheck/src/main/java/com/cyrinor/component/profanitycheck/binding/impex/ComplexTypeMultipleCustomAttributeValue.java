package com.cyrinor.component.profanitycheck.binding.impex;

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
 *       &lt;attribute name="update-mode" type="{http://www.cyrinor.com/xml/ns/enfinity/6.3/bc_profanitycheck/impex}simpleType.Generic.Attribute.Value.UpdateMode" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.Multiple.Custom.Attribute.Value", propOrder =
{"value" })
public class ComplexTypeMultipleCustomAttributeValue
{

    // The element's text content becomes this value, while update-mode comes from an attribute on
    // the same element.
    @XmlValue
    protected String value;
    // Stays null when the attribute is absent; an attribute text outside DELETE, ADD or UPDATE has
    // no matching enum constant.
    @XmlAttribute(name = "update-mode")
    protected SimpleTypeGenericAttributeValueUpdateMode updateMode;

    /**
     * Gets the value of the value property.
     * 
     * @return possible object is {@link String }
     */
    public String getValue()
    {
        // May be null when the element had no text content or the value was never set.
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * Gets the value of the updateMode property.
     * 
     * @return possible object is {@link SimpleTypeGenericAttributeValueUpdateMode }
     */
    public SimpleTypeGenericAttributeValueUpdateMode getUpdateMode()
    {
        // Null means the document gave no update-mode; any default for that case has to be chosen
        // by the caller.
        return updateMode;
    }

    /**
     * Sets the value of the updateMode property.
     * 
     * @param value allowed object is {@link SimpleTypeGenericAttributeValueUpdateMode }
     */
    public void setUpdateMode(SimpleTypeGenericAttributeValueUpdateMode value)
    {
        this.updateMode = value;
    }

}
