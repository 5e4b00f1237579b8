package com.cyrinor.component.pmc.binding.impex;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Description for how a pagelet appears to a slot.
 * </p>
 * 
 * <p>
 * Java-Klasse für PageletSlotAssignmentType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PageletSlotAssignmentType", propOrder = { })
public class PageletSlotAssignmentType {

    // Any order of child elements is accepted here, because propOrder is empty.
    @XmlElement(required = true)
    protected SlotReferenceType slot;
    @XmlElement(required = true)
    protected PageletReferenceType pagelet;
    // A primitive double reads as 0.0 when the position element is absent.
    protected double position;
    // The Date is carried as a String through Adapter1 in both directions.
    @XmlElement(name = "valid-from", type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    protected Date validFrom;
    @XmlElement(name = "valid-to", type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    protected Date validTo;
    // A null here means the element was absent, which is kept apart from an explicit false.
    protected Boolean online;
    @XmlElement(name = "audit-informations")
    protected AuditInformationsType auditInformations;
    // The id is a required attribute, which is what PageletSlotAssignmentPlaceholderReferenceType
    // refers to through assignment-id.
    @XmlAttribute(name = "id", required = true)
    protected String id;

    /**
     * Ruft den Wert der slot-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link SlotReferenceType }
     *     
     */
    public SlotReferenceType getSlot() {
        return slot;
    }

    /**
     * Legt den Wert der slot-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link SlotReferenceType }
     *     
     */
    public void setSlot(SlotReferenceType value) {
        this.slot = value;
    }

    /**
     * Ruft den Wert der pagelet-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link PageletReferenceType }
     *     
     */
    public PageletReferenceType getPagelet() {
        return pagelet;
    }

    /**
     * Legt den Wert der pagelet-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link PageletReferenceType }
     *     
     */
    public void setPagelet(PageletReferenceType value) {
        this.pagelet = value;
    }

    /**
     * Ruft den Wert der position-Eigenschaft ab.
     * 
     */
    public double getPosition() {
        // A missing position and an explicit zero both read as 0.0.
        return position;
    }

    /**
     * Legt den Wert der position-Eigenschaft fest.
     * 
     */
    public void setPosition(double value) {
        this.position = value;
    }

    /**
     * Ruft den Wert der validFrom-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Date }
     *     
     */
    public Date getValidFrom() {
        return validFrom;
    }

    /**
     * Legt den Wert der validFrom-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Date }
     *     
     */
    public void setValidFrom(Date value) {
        this.validFrom = value;
    }

    /**
     * Ruft den Wert der validTo-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Date }
     *     
     */
    public Date getValidTo() {
        return validTo;
    }

    /**
     * Legt den Wert der validTo-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Date }
     *     
     */
    public void setValidTo(Date value) {
        this.validTo = value;
    }

    /**
     * Ruft den Wert der online-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isOnline() {
        return online;
    }

    /**
     * Legt den Wert der online-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setOnline(Boolean value) {
        this.online = value;
    }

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
     * Ruft den Wert der id-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Legt den Wert der id-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

}
