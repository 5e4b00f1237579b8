package com.cyrinor.component.pmc.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ConfigurationParameterType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ConfigurationParameterType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="definition-name" type="simpleType.required.string"/>
 *         &lt;sequence>
 *           &lt;element name="value" type="complexType.Custom.Attribute" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;/sequence>
 *         &lt;element name="custom-attributes" type="complexType.CustomAttributes" minOccurs="0"/>
 *         &lt;element name="audit-informations" type="AuditInformationsType" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="simpleType.required.string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConfigurationParameterType", propOrder =
{
    "definitionName",
    "value",
    "customAttributes",
    "auditInformations"
})
public class ConfigurationParameterType
{

    // definition-name is required by the schema. The field can still be null if the XML was not
    // validated, or if the object was built in code without a setter call.
    @XmlElement(name = "definition-name", required = true)
    protected String definitionName;
    // There is no annotation here, so field access maps this list to repeated value elements under
    // the default element name value.
    protected List<ComplexTypeCustomAttribute> value;
    @XmlElement(name = "custom-attributes")
    protected ComplexTypeCustomAttributes customAttributes;
    @XmlElement(name = "audit-informations")
    protected AuditInformationsType auditInformations;
    // name is a required XML attribute. Nothing in this class enforces it, so callers must set it
    // before marshalling.
    @XmlAttribute(name = "name", required = true)
    protected String name;

    /**
     * Gets the value of the definitionName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDefinitionName()
    {
        return definitionName;
    }

    /**
     * Sets the value of the definitionName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDefinitionName(String value)
    {
        this.definitionName = value;
    }

    /**
     * Gets the value of the value property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the value property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getValue().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ComplexTypeCustomAttribute }
     * 
     * 
     * @return
     *     The value of the value property.
     */
    public List<ComplexTypeCustomAttribute> getValue()
    {
        // The list is created lazily, so a parameter without value elements returns an empty list
        // rather than null.
        if (value == null)
        {
            value = new ArrayList<ComplexTypeCustomAttribute>();
        }
        // This is the live list. Values are added here, because there is no setter for the value
        // property.
        return this.value;
    }

    /**
     * Gets the value of the customAttributes property.
     * 
     * @return
     *     possible object is
     *     {@link ComplexTypeCustomAttributes }
     *     
     */
    public ComplexTypeCustomAttributes getCustomAttributes()
    {
        // This may return null when the XML had no custom-attributes element, because the element
        // is optional.
        return customAttributes;
    }

    /**
     * Sets the value of the customAttributes property.
     * 
     * @param value
     *     allowed object is
     *     {@link ComplexTypeCustomAttributes }
     *     
     */
    public void setCustomAttributes(ComplexTypeCustomAttributes value)
    {
        this.customAttributes = value;
    }

    /**
     * Gets the value of the auditInformations property.
     * 
     * @return
     *     possible object is
     *     {@link AuditInformationsType }
     *     
     */
    public AuditInformationsType getAuditInformations()
    {
        // This may return null when the XML had no audit-informations element.
        return auditInformations;
    }

    /**
     * Sets the value of the auditInformations property.
     * 
     * @param value
     *     allowed object is
     *     {@link AuditInformationsType }
     *     
     */
    public void setAuditInformations(AuditInformationsType value)
    {
        this.auditInformations = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value)
    {
        this.name = value;
    }

}
