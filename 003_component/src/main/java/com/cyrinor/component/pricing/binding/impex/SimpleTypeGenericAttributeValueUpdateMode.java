package com.cyrinor.component.pricing.binding.impex;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Simple datatype for use in enumerations.
 * 
 * <p>
 * Java class for simpleType.Generic.Attribute.Value.UpdateMode.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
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
public enum SimpleTypeGenericAttributeValueUpdateMode {

    /**
     * The constant names are the XML values; renaming one changes the accepted input.
     */
    DELETE, ADD, UPDATE;

    public String value()
    {
        return name();
    }

    /**
     * valueOf throws an IllegalArgumentException on an unknown or wrongly cased string, and a
     * NullPointerException on null.
     */
    public static SimpleTypeGenericAttributeValueUpdateMode fromValue(String v)
    {
        return valueOf(v);
    }

}
