package com.cyrinor.component.profanitycheck.binding.impex;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for simpleType.ImportMode.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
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
     * Each constant name is used as the XML text, so renaming one changes the accepted input.
     */
    OMIT,
    IGNORE,
    INITIAL,
    DELETE,
    REPLACE,
    UPDATE;

    /**
     * Returns the XML text for this constant, which is the constant name.
     */
    public String value() {
        return name();
    }

    /**
     * valueOf is case sensitive and throws on unknown text, or on null with a
     * NullPointerException.
     */
    public static SimpleTypeImportMode fromValue(String v) {
        return valueOf(v);
    }

}
