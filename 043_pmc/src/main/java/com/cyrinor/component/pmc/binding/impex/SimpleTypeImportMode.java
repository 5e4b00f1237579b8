package com.cyrinor.component.pmc.binding.impex;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p> Java-Klasse f√ºr simpleType.ImportMode.
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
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
public enum SimpleTypeImportMode {

    /**
     * The constant names equal the XML literals, so renaming any constant changes the accepted
     * import mode strings.
     */
    OMIT,
    IGNORE,
    INITIAL,
    DELETE,
    REPLACE,
    UPDATE;

    public String value() {
        return name();
    }

    /**
     * This maps the string exactly through valueOf. Input such as "update" or null throws instead
     * of returning null.
     */
    public static SimpleTypeImportMode fromValue(final String v) {
        return valueOf(v);
    }

}
