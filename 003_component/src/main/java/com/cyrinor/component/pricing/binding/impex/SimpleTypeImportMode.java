package com.cyrinor.component.pricing.binding.impex;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Simple datatype for use in enumerations.
 * 
 * <p>
 * Java class for simpleType.ImportMode.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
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
public enum SimpleTypeImportMode {

    /**
     * The constant names double as the XML values, so renaming or reordering constants changes
     * parsing and ordinal use.
     */
    OMIT, IGNORE, INITIAL, DELETE, REPLACE, UPDATE;

    public String value()
    {
        return name();
    }

    /**
     * Matching is exact and case sensitive; an unknown value throws an IllegalArgumentException
     * and null throws a NullPointerException.
     */
    public static SimpleTypeImportMode fromValue(String v)
    {
        return valueOf(v);
    }

}
