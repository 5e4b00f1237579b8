package com.cyrinor.component.shipping.binding.impex;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for simpleType.ImportMode.
 * 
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
 * 
 */
@XmlType(name = "simpleType.ImportMode")
@XmlEnum
public enum SimpleTypeImportMode {

    OMIT,
    IGNORE,
    INITIAL,
    DELETE,
    REPLACE,
    UPDATE;

    /**
     * The XML literal is the same as the constant name, so renaming a constant changes the
     * accepted XML.
     */
    public String value() {
        return name();
    }

    public static SimpleTypeImportMode fromValue(String v) {
        // An unknown string throws IllegalArgumentException and a null string throws
        // NullPointerException; matching is case sensitive.
        return valueOf(v);
    }

}
