package com.cyrinor.component.shipping_data.binding.impex;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for simpleType.ImportMode.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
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
 */
@XmlType(name = "simpleType.ImportMode")
@XmlEnum
public enum SimpleTypeImportMode
{

    /**
     * These names are the XML enumeration values, so renaming a constant changes the accepted
     * input.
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

    public static SimpleTypeImportMode fromValue(String v)
    {
        // valueOf throws on an unknown string, a lowercase string or null.
        return valueOf(v);
    }

}
