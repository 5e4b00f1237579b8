package com.cyrinor.component.pmc.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p> Java-Klasse f√ºr PlaceholderReferenceType complex type.
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="PlaceholderReferenceType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="parent-placeholder" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex}ParentPlaceholderReferenceType" minOccurs="0"/>
 *         &lt;element name="pagelet-slot-assignment-placeholder" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex}PageletSlotAssignmentPlaceholderReferenceType" minOccurs="0"/>
 *         &lt;element name="pagelet-placeholder-assignment-placeholder" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex}PageletPlaceholderAssignmentPlaceholderReferenceType" minOccurs="0"/>
 *         &lt;element name="pagelet-overriding-placeholder" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex}OverridingPlaceholderReferenceType" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="pagelet-id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="pagelet-domain" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PlaceholderReferenceType", propOrder = {
    "parentPlaceholder",
    "pageletSlotAssignmentPlaceholder",
    "pageletPlaceholderAssignmentPlaceholder",
    "pageletOverridingPlaceholder"
})
public class PlaceholderReferenceType {

    @XmlElement(name = "parent-placeholder")
    protected ParentPlaceholderReferenceType parentPlaceholder;
    @XmlElement(name = "pagelet-slot-assignment-placeholder")
    protected PageletSlotAssignmentPlaceholderReferenceType pageletSlotAssignmentPlaceholder;
    @XmlElement(name = "pagelet-placeholder-assignment-placeholder")
    protected PageletPlaceholderAssignmentPlaceholderReferenceType pageletPlaceholderAssignmentPlaceholder;
    @XmlElement(name = "pagelet-overriding-placeholder")
    protected OverridingPlaceholderReferenceType pageletOverridingPlaceholder;
    // The pagelet-id attribute is required by the schema, while pagelet-domain is optional and
    // stays null when omitted.
    @XmlAttribute(name = "pagelet-id", required = true)
    protected String pageletId;
    // A null domain is not written on output. Whatever handles the missing domain is decided by
    // the code that reads this binding.
    @XmlAttribute(name = "pagelet-domain")
    protected String pageletDomain;

    /**
     * Ruft den Wert der parentPlaceholder-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ParentPlaceholderReferenceType }
     *     
     */
    public ParentPlaceholderReferenceType getParentPlaceholder() {
        return parentPlaceholder;
    }

    /**
     * Legt den Wert der parentPlaceholder-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ParentPlaceholderReferenceType }
     *     
     */
    public void setParentPlaceholder(final ParentPlaceholderReferenceType value) {
        this.parentPlaceholder = value;
    }

    /**
     * Ruft den Wert der pageletSlotAssignmentPlaceholder-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link PageletSlotAssignmentPlaceholderReferenceType }
     *     
     */
    public PageletSlotAssignmentPlaceholderReferenceType getPageletSlotAssignmentPlaceholder() {
        return pageletSlotAssignmentPlaceholder;
    }

    /**
     * Legt den Wert der pageletSlotAssignmentPlaceholder-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link PageletSlotAssignmentPlaceholderReferenceType }
     *     
     */
    public void setPageletSlotAssignmentPlaceholder(final PageletSlotAssignmentPlaceholderReferenceType value) {
        this.pageletSlotAssignmentPlaceholder = value;
    }

    /**
     * Ruft den Wert der pageletPlaceholderAssignmentPlaceholder-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link PageletPlaceholderAssignmentPlaceholderReferenceType }
     *     
     */
    public PageletPlaceholderAssignmentPlaceholderReferenceType getPageletPlaceholderAssignmentPlaceholder() {
        return pageletPlaceholderAssignmentPlaceholder;
    }

    /**
     * Legt den Wert der pageletPlaceholderAssignmentPlaceholder-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link PageletPlaceholderAssignmentPlaceholderReferenceType }
     *     
     */
    public void setPageletPlaceholderAssignmentPlaceholder(final PageletPlaceholderAssignmentPlaceholderReferenceType value) {
        this.pageletPlaceholderAssignmentPlaceholder = value;
    }

    /**
     * Ruft den Wert der pageletOverridingPlaceholder-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link OverridingPlaceholderReferenceType }
     *     
     */
    public OverridingPlaceholderReferenceType getPageletOverridingPlaceholder() {
        return pageletOverridingPlaceholder;
    }

    /**
     * Legt den Wert der pageletOverridingPlaceholder-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link OverridingPlaceholderReferenceType }
     *     
     */
    public void setPageletOverridingPlaceholder(final OverridingPlaceholderReferenceType value) {
        this.pageletOverridingPlaceholder = value;
    }

    /**
     * Ruft den Wert der pageletId-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPageletId() {
        return pageletId;
    }

    /**
     * Legt den Wert der pageletId-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPageletId(final String value) {
        this.pageletId = value;
    }

    /**
     * Ruft den Wert der pageletDomain-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPageletDomain() {
        return pageletDomain;
    }

    /**
     * Legt den Wert der pageletDomain-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPageletDomain(final String value) {
        this.pageletDomain = value;
    }

}
