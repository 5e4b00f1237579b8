package com.cyrinor.component.pmc.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Description for the slot-sharing of this pagelet.
 * </p>
 * 
 * <p>
 * Java-Klasse für PageletSlotSharingInformationBaseType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PageletSlotSharingInformationBaseType", propOrder = {
    "auditInformations"
})
@XmlSeeAlso({
    // Listing the subtype here lets a JAXB context built for the base type also bind
    // PageletSlotSharingInformationType.
    PageletSlotSharingInformationType.class
})
public class PageletSlotSharingInformationBaseType {

    @XmlElement(name = "audit-informations")
    protected AuditInformationsType auditInformations;
    @XmlAttribute(name = "definition-name", required = true)
    protected String definitionName;
    // Primitive booleans default to false, so a missing attribute reads the same as an explicit
    // false.
    @XmlAttribute(name = "hidden", required = true)
    protected boolean hidden;
    // Unlike the Boolean readOnly fields in other types, this one can never be null.
    @XmlAttribute(name = "read-only", required = true)
    protected boolean readOnly;

    /**
     * Ruft den Wert der auditInformations-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link AuditInformationsType }
     *     
     */
    public AuditInformationsType getAuditInformations() {
        return auditInformations;
    }

    /**
     * Legt den Wert der auditInformations-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link AuditInformationsType }
     *     
     */
    public void setAuditInformations(AuditInformationsType value) {
        this.auditInformations = value;
    }

    /**
     * Ruft den Wert der definitionName-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDefinitionName() {
        return definitionName;
    }

    /**
     * Legt den Wert der definitionName-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDefinitionName(String value) {
        this.definitionName = value;
    }

    /**
     * Ruft den Wert der hidden-Eigenschaft ab.
     * 
     */
    public boolean isHidden() {
        // Returns false when the attribute was absent.
        return hidden;
    }

    /**
     * Legt den Wert der hidden-Eigenschaft fest.
     * 
     */
    public void setHidden(boolean value) {
        this.hidden = value;
    }

    /**
     * Ruft den Wert der readOnly-Eigenschaft ab.
     * 
     */
    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Legt den Wert der readOnly-Eigenschaft fest.
     * 
     */
    public void setReadOnly(boolean value) {
        this.readOnly = value;
    }

}
