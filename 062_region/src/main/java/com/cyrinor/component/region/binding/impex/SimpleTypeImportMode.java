package com.cyrinor.component.region.binding.impex;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for simpleType.ImportMode.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 *
 *
 * <pre>
 * &lt;simpleType name="simpleType.ImportMode">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="OMIT"/>
 *     &lt;enumeration value="IGNORE"/>
 *     &lt;enumeration value="INITIAL"/>
 *     &lt;enumeration value="DELETE"/>
 *     &lt;enumeration value="REPLACE"/>
 *     &lt;enumeration value="UPDATE"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 *
 */
@XmlType(name = "simpleType.ImportMode")
@XmlEnum
public enum SimpleTypeImportMode
{

    /**
     * Constant names match the schema enumeration strings exactly, which value and fromValue rely
     * on.
     */
    OMIT,
    IGNORE,
    INITIAL,
    DELETE,
    REPLACE,
    UPDATE;

    public String value()
    {
        return name();
    }

    /**
     * Throws IllegalArgumentException for any string other than the six names, and
     * NullPointerException for null.
     */
    public static SimpleTypeImportMode fromValue(String v)
    {
        return valueOf(v);
    }

}
