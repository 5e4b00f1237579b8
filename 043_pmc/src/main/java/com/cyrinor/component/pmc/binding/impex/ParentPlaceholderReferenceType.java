package com.cyrinor.component.pmc.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * References an existing placeholder. The type of parent is
 * implied.
 * </p>
 * 
 * <p>
 * Java-Klasse für ParentPlaceholderReferenceType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ParentPlaceholderReferenceType")
public class ParentPlaceholderReferenceType {

    /**
     * This is the only attribute, and the type of the parent is not stored here.
     */
    @XmlAttribute(name = "placeholder-id", required = true)
    protected String placeholderId;

    /**
     * Ruft den Wert der placeholderId-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPlaceholderId() {
        // Returns null if the attribute was absent and no schema validation ran.
        return placeholderId;
    }

    /**
     * Legt den Wert der placeholderId-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPlaceholderId(String value) {
        this.placeholderId = value;
    }

}
