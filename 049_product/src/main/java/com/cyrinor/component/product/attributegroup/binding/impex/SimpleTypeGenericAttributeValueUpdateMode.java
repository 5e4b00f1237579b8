package com.cyrinor.component.product.attributegroup.binding.impex;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for simpleType.Generic.Attribute.Value.UpdateMode.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 *
 * <pre>
 * &lt;simpleType name="simpleType.Generic.Attribute.Value.UpdateMode">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="DELETE"/>
 *     &lt;enumeration value="ADD"/>
 *     &lt;enumeration value="UPDATE"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "simpleType.Generic.Attribute.Value.UpdateMode")
@XmlEnum
public enum SimpleTypeGenericAttributeValueUpdateMode
{

    DELETE,

    ADD,

    /*
     * Update the given value.
     */
    UPDATE;

    /**
     * Get the value.
     * 
     * @return The value.
     */
    public String value()
    {
        // The XML text equals the constant name, so renaming a constant changes the document
        // format.
        return name();
    }

    /**
     * Get the enum type from String.
     *
     * @param v Value.
     * @return The type.
     */
    public static SimpleTypeGenericAttributeValueUpdateMode fromValue(String v)
    {
        // valueOf is case-sensitive and throws IllegalArgumentException for unknown text and
        // NullPointerException for null.
        return valueOf(v);
    }

}
