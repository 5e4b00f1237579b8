package com.cyrinor.component.region.binding.impex;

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
 *
 */
@XmlType(name = "simpleType.Generic.Attribute.Value.UpdateMode")
@XmlEnum
public enum SimpleTypeGenericAttributeValueUpdateMode
{

    /**
     * Constant names equal the schema strings, so value and fromValue can use name and valueOf.
     */
    DELETE,
    ADD,
    UPDATE;

    public String value()
    {
        return name();
    }

    /**
     * Case-sensitive; an unknown string throws IllegalArgumentException and null throws
     * NullPointerException, both from valueOf.
     */
    public static SimpleTypeGenericAttributeValueUpdateMode fromValue(String v)
    {
        return valueOf(v);
    }

}
