package com.cyrinor.component.pmc.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Reference to assignment of a slot to a placeholder.
 * </p>
 * 
 * <p>
 * Java-Klasse für PageletSlotAssignmentPlaceholderReferenceType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PageletSlotAssignmentPlaceholderReferenceType")
public class PageletSlotAssignmentPlaceholderReferenceType {

    /**
     * Both attributes are required; together they name one slot assignment under one placeholder.
     */
    @XmlAttribute(name = "placeholder-id", required = true)
    protected String placeholderId;
    @XmlAttribute(name = "assignment-id", required = true)
    protected String assignmentId;

    /**
     * Ruft den Wert der placeholderId-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPlaceholderId() {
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

    /**
     * Ruft den Wert der assignmentId-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAssignmentId() {
        // Returns null if the attribute was absent and no schema validation ran.
        return assignmentId;
    }

    /**
     * Legt den Wert der assignmentId-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAssignmentId(String value) {
        this.assignmentId = value;
    }

}
