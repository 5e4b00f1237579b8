package com.cyrinor.component.pmc.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p> Java-Klasse f√ºr PlaceholderDefinitionType complex type.
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="PlaceholderDefinitionType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="definition-name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="display-name" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/ec_core/impex}ComplexTypeGeneric.Attribute.String" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="description" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/ec_core/impex}ComplexTypeGeneric.Attribute.String" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="position" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *         &lt;element name="parent-placeholder" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex}ParentPlaceholderReferenceType" minOccurs="0"/>
 *         &lt;element name="pagelet-slot-assignment-placeholder" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex}PageletSlotAssignmentPlaceholderReferenceType" minOccurs="0"/>
 *         &lt;element name="pagelet-placeholder-assignment-placeholder" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex}PageletPlaceholderAssignmentPlaceholderReferenceType" minOccurs="0"/>
 *         &lt;element name="pagelet-overriding-placeholder" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex}OverridingPlaceholderReferenceType" minOccurs="0"/>
 *         &lt;element name="slot" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;attribute name="definition-name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="extension-bounds" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex}ExtensionBoundsType" minOccurs="0"/>
 *         &lt;element name="custom-attributes" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/ec_core/impex}ComplexTypeCustom.Attributes" minOccurs="0"/>
 *         &lt;element name="audit-informations" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex}AuditInformationsType" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="external" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PlaceholderDefinitionType", propOrder = {
    "definitionName",
    "displayName",
    "description",
    "position",
    "parentPlaceholder",
    "pageletSlotAssignmentPlaceholder",
    "pageletPlaceholderAssignmentPlaceholder",
    "pageletOverridingPlaceholder",
    "slot",
    "extensionBounds",
    "customAttributes",
    "auditInformations"
})
public class PlaceholderDefinitionType {

    // With required = true, the marshaller emits the element even when the field is null.
    // Unmarshalling does not reject a missing element unless schema validation is enabled.
    @XmlElement(name = "definition-name", required = true)
    protected String definitionName;
    @XmlElement(name = "display-name")
    protected List<ComplexTypeGenericAttributeString> displayName;
    // There is no @XmlElement here, so the element name defaults to the field name "description".
    // The same applies to position and slot.
    protected List<ComplexTypeGenericAttributeString> description;
    // Position is a Double and stays null when the optional position element is absent. Callers
    // must not unbox it without a check.
    protected Double position;
    @XmlElement(name = "parent-placeholder")
    protected ParentPlaceholderReferenceType parentPlaceholder;
    @XmlElement(name = "pagelet-slot-assignment-placeholder")
    protected PageletSlotAssignmentPlaceholderReferenceType pageletSlotAssignmentPlaceholder;
    @XmlElement(name = "pagelet-placeholder-assignment-placeholder")
    protected PageletPlaceholderAssignmentPlaceholderReferenceType pageletPlaceholderAssignmentPlaceholder;
    @XmlElement(name = "pagelet-overriding-placeholder")
    protected OverridingPlaceholderReferenceType pageletOverridingPlaceholder;
    // This maps to the nested Slot class, which carries only a definition-name attribute and no
    // child elements.
    protected Slot slot;
    @XmlElement(name = "extension-bounds")
    protected ExtensionBoundsType extensionBounds;
    @XmlElement(name = "custom-attributes")
    protected ComplexTypeCustomAttributes customAttributes;
    @XmlElement(name = "audit-informations")
    protected AuditInformationsType auditInformations;
    // The id is required by the schema, but it is still null after unmarshalling a document that
    // omits it, unless validation is on.
    @XmlAttribute(name = "id", required = true)
    protected String id;
    // Null means the attribute was absent. isExternal then returns the schema default true, unlike
    // the boolean attributes elsewhere that default to false.
    @XmlAttribute(name = "external")
    protected Boolean external;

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
    public void setDefinitionName(final String value) {
        this.definitionName = value;
    }

    /**
     * Gets the value of the displayName property.
     * 
     * <p> This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you
     * make to the returned list will be present inside the JAXB object. This is why there is no <CODE>set</CODE>
     * method for the displayName property.
     * 
     * <p> For example, to add a new item, do as follows:
     * 
     * <pre>
     * getDisplayName().add(newItem);
     * </pre>
     * 
     * 
     * <p> Objects of the following type(s) are allowed in the list {@link ComplexTypeGenericAttributeString }
     * 
     * 
     */
    public List<ComplexTypeGenericAttributeString> getDisplayName() {
        // Like the other list getters, this one creates the list lazily and returns the live
        // instance, so additions go straight into the object.
        if (displayName == null) {
            displayName = new ArrayList<ComplexTypeGenericAttributeString>();
        }
        return this.displayName;
    }

    /**
     * Gets the value of the description property.
     * 
     * <p> This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you
     * make to the returned list will be present inside the JAXB object. This is why there is no <CODE>set</CODE>
     * method for the description property.
     * 
     * <p> For example, to add a new item, do as follows:
     * 
     * <pre>
     * getDescription().add(newItem);
     * </pre>
     * 
     * 
     * <p> Objects of the following type(s) are allowed in the list {@link ComplexTypeGenericAttributeString }
     * 
     * 
     */
    public List<ComplexTypeGenericAttributeString> getDescription() {
        if (description == null) {
            description = new ArrayList<ComplexTypeGenericAttributeString>();
        }
        return this.description;
    }

    /**
     * Ruft den Wert der position-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getPosition() {
        return position;
    }

    /**
     * Legt den Wert der position-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setPosition(final Double value) {
        this.position = value;
    }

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
     * Ruft den Wert der slot-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Slot }
     *     
     */
    public Slot getSlot() {
        return slot;
    }

    /**
     * Legt den Wert der slot-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Slot }
     *     
     */
    public void setSlot(final Slot value) {
        this.slot = value;
    }

    /**
     * Ruft den Wert der extensionBounds-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ExtensionBoundsType }
     *     
     */
    public ExtensionBoundsType getExtensionBounds() {
        return extensionBounds;
    }

    /**
     * Legt den Wert der extensionBounds-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ExtensionBoundsType }
     *     
     */
    public void setExtensionBounds(final ExtensionBoundsType value) {
        this.extensionBounds = value;
    }

    /**
     * Ruft den Wert der customAttributes-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ComplexTypeCustomAttributes }
     *     
     */
    public ComplexTypeCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    /**
     * Legt den Wert der customAttributes-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ComplexTypeCustomAttributes }
     *     
     */
    public void setCustomAttributes(final ComplexTypeCustomAttributes value) {
        this.customAttributes = value;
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
    public void setAuditInformations(final AuditInformationsType value) {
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
    public void setId(final String value) {
        this.id = value;
    }

    /**
     * Ruft den Wert der external-Eigenschaft ab.
     * 
     */
    public boolean isExternal() {
        // The schema default for external is true, so a definition without the attribute is
        // treated as external.
        if (external == null) {
            return true;
        } else {
            return external;
        }
    }

    /**
     * Legt den Wert der external-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setExternal(final Boolean value) {
        this.external = value;
    }


    /**
     * <p> Java-Klasse anonymous complex type.
     * <p>
     * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;attribute name="definition-name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Slot {

        /**
         * This attribute is required on the slot element. A null value is marshalled without the
         * attribute and would then fail schema validation.
         */
        @XmlAttribute(name = "definition-name", required = true)
        protected String definitionName;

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
        public void setDefinitionName(final String value) {
            this.definitionName = value;
        }

    }

}
