package com.cyrinor.component.pmc.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p> Java-Klasse f√ºr PlaceholderConfigurationType complex type.
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="PlaceholderConfigurationType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="parent-placeholder" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex}ParentPlaceholderReferenceType" minOccurs="0"/>
 *         &lt;element name="pagelet-slot-assignment-placeholder" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex}PageletSlotAssignmentPlaceholderReferenceType" minOccurs="0"/>
 *         &lt;element name="pagelet-placeholder-assignment-placeholder" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex}PageletPlaceholderAssignmentPlaceholderReferenceType" minOccurs="0"/>
 *         &lt;element name="pagelet-overriding-placeholder" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex}OverridingPlaceholderReferenceType" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="hide-target-content" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *       &lt;attribute name="place-target-content-on-top" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PlaceholderConfigurationType", propOrder = {
    "parentPlaceholder",
    "pageletSlotAssignmentPlaceholder",
    "pageletPlaceholderAssignmentPlaceholder",
    "pageletOverridingPlaceholder"
})
public class PlaceholderConfigurationType {

    // Element fields stay null when the element is absent from the XML, so callers must null-check
    // each reference. The propOrder on the class fixes the order in which they are written.
    @XmlElement(name = "parent-placeholder")
    protected ParentPlaceholderReferenceType parentPlaceholder;
    @XmlElement(name = "pagelet-slot-assignment-placeholder")
    protected PageletSlotAssignmentPlaceholderReferenceType pageletSlotAssignmentPlaceholder;
    @XmlElement(name = "pagelet-placeholder-assignment-placeholder")
    protected PageletPlaceholderAssignmentPlaceholderReferenceType pageletPlaceholderAssignmentPlaceholder;
    @XmlElement(name = "pagelet-overriding-placeholder")
    protected OverridingPlaceholderReferenceType pageletOverridingPlaceholder;
    // The attribute is held as a Boolean so that "absent" (null) can be told apart from an
    // explicit false. The getter folds that case into the schema default.
    @XmlAttribute(name = "hide-target-content")
    protected Boolean hideTargetContent;
    // This is nullable for the same reason as hideTargetContent. Setting it to null drops the
    // attribute on output, but the getter still reports false.
    @XmlAttribute(name = "place-target-content-on-top")
    protected Boolean placeTargetContentOnTop;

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
     * Ruft den Wert der hideTargetContent-Eigenschaft ab.
     * 
     */
    public boolean isHideTargetContent() {
        // A missing attribute yields the schema default false rather than a NullPointerException
        // from unboxing.
        if (hideTargetContent == null) {
            return false;
        } else {
            return hideTargetContent;
        }
    }

    /**
     * Legt den Wert der hideTargetContent-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setHideTargetContent(final Boolean value) {
        this.hideTargetContent = value;
    }

    /**
     * Ruft den Wert der placeTargetContentOnTop-Eigenschaft ab.
     * 
     */
    public boolean isPlaceTargetContentOnTop() {
        // Null means the attribute was absent, and the schema default for
        // place-target-content-on-top is false.
        if (placeTargetContentOnTop == null) {
            return false;
        } else {
            return placeTargetContentOnTop;
        }
    }

    /**
     * Legt den Wert der placeTargetContentOnTop-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setPlaceTargetContentOnTop(final Boolean value) {
        this.placeTargetContentOnTop = value;
    }

}
