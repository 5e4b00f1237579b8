package com.cyrinor.component.pmc.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Defines a slot to use in the front office.
 * </p>
 * 
 * <p>
 * Java-Klasse für PageletSlotType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PageletSlotType", propOrder = { })
public class PageletSlotType {

    @XmlElement(name = "definition-name", required = true)
    protected String definitionName;
    // Primitive boolean, so a missing optional element reads as false.
    protected boolean optional;
    protected Boolean sorting;
    // The defaultValue of false applies only when the element is present but empty; when it is
    // missing entirely, the field stays null.
    @XmlElement(name = "read-only", defaultValue = "false")
    protected Boolean readOnly;
    // The same rule holds here: null means the element was absent, and the default fills only an
    // empty element.
    @XmlElement(defaultValue = "false")
    protected Boolean hideable;
    @XmlElement(name = "configuration-parameters")
    protected ConfigurationParametersType configurationParameters;
    @XmlElement(name = "custom-attributes")
    protected ComplexTypeCustomAttributes customAttributes;
    @XmlElement(name = "audit-informations")
    protected AuditInformationsType auditInformations;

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
     * Ruft den Wert der optional-Eigenschaft ab.
     * 
     */
    public boolean isOptional() {
        // Returns false both when the element says false and when it is missing.
        return optional;
    }

    /**
     * Legt den Wert der optional-Eigenschaft fest.
     * 
     */
    public void setOptional(boolean value) {
        this.optional = value;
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
        // Callers must handle null before unboxing, since defaultValue does not fill a missing
        // element.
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
     * Ruft den Wert der hideable-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isHideable() {
        // This can return null; unboxing without a check throws NullPointerException.
        return hideable;
    }

    /**
     * Legt den Wert der hideable-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setHideable(Boolean value) {
        this.hideable = value;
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

}
