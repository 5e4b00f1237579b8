package com.cyrinor.component.pmc.binding.impex;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Description for an assignment of a pagelet to a pagelet entry
 * point.
 * </p>
 * 
 * <p>
 * Java-Klasse für PageletPageletEntryPointAssignmentType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PageletPageletEntryPointAssignmentType", propOrder = { })
public class PageletPageletEntryPointAssignmentType {

    // An empty propOrder lets the child elements appear in any order, as with an xs:all group.
    @XmlElement(name = "pagelet-entry-point", required = true)
    protected PageletEntryPointReferenceType pageletEntryPoint;
    @XmlElement(required = true)
    protected PageletReferenceType pagelet;
    // A primitive double cannot show absence: a missing position element reads as 0.0.
    protected double position;
    // The Date is written as a String through Adapter1, so the text format of these dates is
    // whatever that adapter produces and parses.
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

    /**
     * Ruft den Wert der pageletEntryPoint-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link PageletEntryPointReferenceType }
     *     
     */
    public PageletEntryPointReferenceType getPageletEntryPoint() {
        return pageletEntryPoint;
    }

    /**
     * Legt den Wert der pageletEntryPoint-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link PageletEntryPointReferenceType }
     *     
     */
    public void setPageletEntryPoint(PageletEntryPointReferenceType value) {
        this.pageletEntryPoint = value;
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
        // This returns 0.0 both for an explicit zero and for a missing element.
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

}
