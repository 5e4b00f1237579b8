package com.cyrinor.component.pmc.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Definition for the page in front office.
 * </p>
 * 
 * <p>
 * Java-Klasse für PageletEntryPointBaseType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PageletEntryPointBaseType", propOrder = { "definitionName", "page", "sorting", "readOnly", "parent",
                "displayName", "description", "configurationParameters", "extensionBounds", "customAttributes",
                "auditInformations" })
@XmlSeeAlso( { PageletEntryPointType.class, SharedPageletEntryPointType.class,
               ViewContextFallbacksType.PageletEntryPoint.class })
public class PageletEntryPointBaseType {

    // With field access, JAXB reads and writes these fields directly rather than going through the
    // accessors, so logic added to a getter or setter is bypassed during import and export.
    @XmlElement(name = "definition-name")
    protected String definitionName;
    // A null Boolean means the element was absent, which is kept apart from an explicit false;
    // callers must handle null before unboxing.
    protected Boolean page;
    protected Boolean sorting;
    @XmlElement(name = "read-only")
    protected Boolean readOnly;
    protected PageletEntryPointParentType parent;
    // Each entry of this list becomes one display-name element, so several localized values can
    // sit side by side.
    @XmlElement(name = "display-name")
    protected List<ComplexTypeGenericAttributeString> displayName;
    protected List<ComplexTypeGenericAttributeString> description;
    @XmlElement(name = "configuration-parameters")
    protected ConfigurationParametersType configurationParameters;
    @XmlElement(name = "extension-bounds")
    protected ExtensionBoundsType extensionBounds;
    @XmlElement(name = "custom-attributes")
    protected ComplexTypeCustomAttributes customAttributes;
    @XmlElement(name = "audit-informations")
    protected AuditInformationsType auditInformations;
    // The attributes below sit on the element itself and are not part of propOrder, which orders
    // child elements only.
    @XmlAttribute(name = "id")
    protected String id;
    @XmlAttribute(name = "domain")
    protected String domain;
    // Neither id nor import-mode is marked required here, so both can come back null after
    // unmarshalling.
    @XmlAttribute(name = "import-mode")
    protected SimpleTypeImportMode importMode;
    @XmlAttribute(name = "resource-set")
    protected String resourceSet;

    /**
     * Ruft den Wert der definitionName-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDefinitionName() {
        // Returns null when the definition-name element was absent.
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
     * Ruft den Wert der page-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isPage() {
        // Unboxing this result without a null check throws NullPointerException when the element
        // was absent.
        return page;
    }

    /**
     * Legt den Wert der page-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setPage(Boolean value) {
        this.page = value;
    }

    /**
     * Ruft den Wert der sorting-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isSorting() {
        return sorting;
    }

    /**
     * Legt den Wert der sorting-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setSorting(Boolean value) {
        this.sorting = value;
    }

    /**
     * Ruft den Wert der readOnly-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Legt den Wert der readOnly-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setReadOnly(Boolean value) {
        this.readOnly = value;
    }

    /**
     * Ruft den Wert der parent-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link PageletEntryPointParentType }
     *     
     */
    public PageletEntryPointParentType getParent() {
        return parent;
    }

    /**
     * Legt den Wert der parent-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link PageletEntryPointParentType }
     *     
     */
    public void setParent(PageletEntryPointParentType value) {
        this.parent = value;
    }

    /**
     * Gets the value of the displayName property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the displayName property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDisplayName().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ComplexTypeGenericAttributeString }
     * 
     * 
     */
    public List<ComplexTypeGenericAttributeString> getDisplayName() {
        // The list is created on first access, so this getter never returns null and an absent
        // element reads as an empty list.
        if (displayName == null) {
            // Because there is no setter, callers replace contents by clearing and adding to this
            // same list.
            displayName = new ArrayList<ComplexTypeGenericAttributeString>();
        }
        return this.displayName;
    }

    /**
     * Gets the value of the description property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the description property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDescription().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ComplexTypeGenericAttributeString }
     * 
     * 
     */
    public List<ComplexTypeGenericAttributeString> getDescription() {
        // The lazy creation here matches that of getDisplayName, so an empty description list and
        // a missing one look the same to callers.
        if (description == null) {
            description = new ArrayList<ComplexTypeGenericAttributeString>();
        }
        return this.description;
    }

    /**
     * Ruft den Wert der configurationParameters-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ConfigurationParametersType }
     *     
     */
    public ConfigurationParametersType getConfigurationParameters() {
        return configurationParameters;
    }

    /**
     * Legt den Wert der configurationParameters-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ConfigurationParametersType }
     *     
     */
    public void setConfigurationParameters(ConfigurationParametersType value) {
        this.configurationParameters = value;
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
    public void setExtensionBounds(ExtensionBoundsType value) {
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
    public void setCustomAttributes(ComplexTypeCustomAttributes value) {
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

    /**
     * Ruft den Wert der domain-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDomain() {
        return domain;
    }

    /**
     * Legt den Wert der domain-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDomain(String value) {
        this.domain = value;
    }

    /**
     * Ruft den Wert der importMode-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link SimpleTypeImportMode }
     *     
     */
    public SimpleTypeImportMode getImportMode() {
        return importMode;
    }

    /**
     * Legt den Wert der importMode-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link SimpleTypeImportMode }
     *     
     */
    public void setImportMode(SimpleTypeImportMode value) {
        this.importMode = value;
    }

    /**
     * Ruft den Wert der resourceSet-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getResourceSet() {
        return resourceSet;
    }

    /**
     * Legt den Wert der resourceSet-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setResourceSet(String value) {
        this.resourceSet = value;
    }

}
