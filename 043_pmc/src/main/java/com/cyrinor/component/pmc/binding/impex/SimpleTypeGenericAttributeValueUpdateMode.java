package com.cyrinor.component.pmc.binding.impex;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p> Java-Klasse f√ºr simpleType.Generic.Attribute.Value.UpdateMode.
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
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
public enum SimpleTypeGenericAttributeValueUpdateMode {

    /**
     * The constant names must match the schema literals exactly, because value and fromValue rely
     * on name and valueOf.
     */
    DELETE,
    ADD,
    UPDATE;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for unknown or wrongly cased input, and
     * NullPointerException for null.
     */
    public static SimpleTypeGenericAttributeValueUpdateMode fromValue(final String v) {
        return valueOf(v);
    }

}
