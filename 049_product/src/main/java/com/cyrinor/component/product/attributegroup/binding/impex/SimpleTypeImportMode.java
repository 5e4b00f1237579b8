package com.cyrinor.component.product.attributegroup.binding.impex;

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
     * Omit attribute value in current update.
     */
    OMIT,

    /**
     * Ignore attribute value in current update.
     */
    IGNORE,

    /**
     * Listed in the schema like the others; its meaning is not described here.
     */
    INITIAL,

    /**
     * Delete attribute value.
     */
    DELETE,

    /**
     * Replace attribute value.
     */
    REPLACE,

    /**
     * Update/Merge attribute value.
     */
    UPDATE;

    /**
     * Get the value.
     * 
     * @return The value.
     */
    public String value()
    {
        return name();
    }

    /**
     * Get the enum type from String.
     *
     * @param v Value.
     * @return The type.
     */
    public static SimpleTypeImportMode fromValue(String v)
    {
        // Same rules as valueOf: exact names only, and an exception rather than null for unknown
        // input.
        return valueOf(v);
    }

}
