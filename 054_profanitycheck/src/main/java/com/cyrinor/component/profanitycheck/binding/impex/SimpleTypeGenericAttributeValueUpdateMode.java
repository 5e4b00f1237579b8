package com.cyrinor.component.profanitycheck.binding.impex;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for simpleType.Generic.Attribute.Value.UpdateMode.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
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
public enum SimpleTypeGenericAttributeValueUpdateMode {

    /**
     * The constant names must match the schema enumeration text exactly, because value and
     * fromValue use name().
     */
    DELETE,
    ADD,
    UPDATE;

    /**
     * Gives the XML text for this constant, which is the constant name.
     */
    public String value() {
        return name();
    }

    /**
     * Throws IllegalArgumentException for text outside the three names, and a NullPointerException
     * for null input.
     */
    public static SimpleTypeGenericAttributeValueUpdateMode fromValue(String v) {
        return valueOf(v);
    }

}
