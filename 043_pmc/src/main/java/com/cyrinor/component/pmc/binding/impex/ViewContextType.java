package com.cyrinor.component.pmc.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p> Java-Klasse f√ºr ViewContextType complex type.
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ViewContextType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="definition-name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="display-name" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/ec_core/impex}ComplexTypeGeneric.Attribute.String" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="description" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/ec_core/impex}ComplexTypeGeneric.Attribute.String" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="configuration-parameters" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex}ConfigurationParametersType" minOccurs="0"/>
 *         &lt;element name="fallbacks" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex}ViewContextFallbacksType" minOccurs="0"/>
 *         &lt;element name="custom-attributes" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/ec_core/impex}ComplexTypeCustom.Attributes" minOccurs="0"/>
 *         &lt;element name="audit-informations" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex}AuditInformationsType" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ViewContextType", propOrder = {
    "definitionName",
    "displayName",
    "description",
    "configurationParameters",
    "fallbacks",
    "customAttributes",
    "auditInformations"
})
public class ViewContextType {

    // The definition-name element is required, so it is written even when the field is null. A
    // missing element is not rejected unless validation is on.
    @XmlElement(name = "definition-name", required = true)
    protected String definitionName;
    @XmlElement(name = "display-name")
    protected List<ComplexTypeGenericAttributeString> displayName;
    // There is no @XmlElement here, so the element name defaults to "description". Fallbacks
    // likewise maps to the element "fallbacks".
    protected List<ComplexTypeGenericAttributeString> description;
    @XmlElement(name = "configuration-parameters")
    protected ConfigurationParametersType configurationParameters;
    // Fallbacks is null when the element is absent. An empty fallbacks element gives a non-null
    // object with an empty entry list.
    protected ViewContextFallbacksType fallbacks;
    @XmlElement(name = "custom-attributes")
    protected ComplexTypeCustomAttributes customAttributes;
    @XmlElement(name = "audit-informations")
    protected AuditInformationsType auditInformations;
    // The id is required by the schema, but it may be null after lenient unmarshalling.
    @XmlAttribute(name = "id", required = true)
    protected String id;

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
        // Lazy allocation keeps the getter free of null, and additions go into the live list.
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
    public void setConfigurationParameters(final ConfigurationParametersType value) {
        this.configurationParameters = value;
    }

    /**
     * Ruft den Wert der fallbacks-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ViewContextFallbacksType }
     *     
     */
    public ViewContextFallbacksType getFallbacks() {
        return fallbacks;
    }

    /**
     * Legt den Wert der fallbacks-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ViewContextFallbacksType }
     *     
     */
    public void setFallbacks(final ViewContextFallbacksType value) {
        this.fallbacks = value;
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

}
