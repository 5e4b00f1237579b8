package com.cyrinor.component.product.attributegroup.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for anonymous complex type.
 *
 * The following schema fragment specifies the expected content contained
 * within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="fixed-flag" minOccurs="0"/>
 *         &lt;element ref="type-code"/>
 *         &lt;element ref="available-via-rest"/>
 *         &lt;element ref="display-name" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="description" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="attribute-descriptors" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="domain-name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "fixedFlag",
    "typeCode",
    "availableViaRest",
    "displayName",
    "description",
    "attributeDescriptors"
})
@XmlRootElement(name = "product-attribute-group")
public class ProductAttributeGroup {

    // Boolean rather than boolean so the optional element can be absent; null means not given, not
    // false.
    @XmlElement(name = "fixed-flag")
    protected Boolean fixedFlag;
    // A primitive int cannot be null, so the always-present type-code element is written even if
    // never set, with value 0.
    @XmlElement(name = "type-code")
    protected int typeCode;
    // Kept as a string, not a boolean, so whatever text the document holds is passed through
    // unchanged.
    @XmlElement(name = "available-via-rest", required = true)
    protected String availableViaRest;
    @XmlElement(name = "display-name")
    protected List<ComplexTypeGenericAttributeString> displayName;
    // No XmlElement here, so field access maps it to an element named description.
    protected List<ComplexTypeGenericAttributeString> description;
    // Optional single child; null means no attribute-descriptors element, unlike the list fields,
    // which are never returned as null.
    @XmlElement(name = "attribute-descriptors")
    protected AttributeDescriptors attributeDescriptors;
    // Both id and domain-name are required by the schema, but nothing here stops them from being
    // null unless a schema is set for validation.
    @XmlAttribute(name = "id", required = true)
    protected String id;
    @XmlAttribute(name = "domain-name", required = true)
    protected String domainName;

    /**
     * Gets the value of the fixedFlag property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public Boolean isFixedFlag() {
        return fixedFlag;
    }

    /**
     * Sets the value of the fixedFlag property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setFixedFlag(Boolean value) {
        this.fixedFlag = value;
    }

    /**
     * Gets the value of the typeCode property.
     *
     */
    public int getTypeCode() {
        return typeCode;
    }

    /**
     * Sets the value of the typeCode property.
     *
     */
    public void setTypeCode(int value) {
        this.typeCode = value;
    }

    /**
     * Gets the value of the availableViaRest property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAvailableViaRest() {
        return availableViaRest;
    }

    /**
     * Sets the value of the availableViaRest property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setAvailableViaRest(String value) {
        this.availableViaRest = value;
    }

    /**
     * Gets the value of the displayName property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the displayName property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getDisplayName().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ComplexTypeGenericAttributeString }
     *
     *
     */
    public List<ComplexTypeGenericAttributeString> getDisplayName() {
        if (displayName == null) {
            displayName = new ArrayList<ComplexTypeGenericAttributeString>();
        }
        return this.displayName;
    }

    /**
     * Gets the value of the description property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the description property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getDescription().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ComplexTypeGenericAttributeString }
     *
     *
     */
    public List<ComplexTypeGenericAttributeString> getDescription() {
        // Same lazy creation as getDisplayName, so both lists are safe to add to right after
        // construction.
        if (description == null) {
            description = new ArrayList<ComplexTypeGenericAttributeString>();
        }
        return this.description;
    }

    /**
     * Gets the value of the attributeDescriptors property.
     *
     * @return
     *     possible object is
     *     {@link AttributeDescriptors }
     *
     */
    public AttributeDescriptors getAttributeDescriptors() {
        return attributeDescriptors;
    }

    /**
     * Sets the value of the attributeDescriptors property.
     *
     * @param value
     *     allowed object is
     *     {@link AttributeDescriptors }
     *
     */
    public void setAttributeDescriptors(AttributeDescriptors value) {
        this.attributeDescriptors = value;
    }

    /**
     * Gets the value of the id property.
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
     * Sets the value of the id property.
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
     * Gets the value of the domainName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getDomainName() {
        return domainName;
    }

    /**
     * Sets the value of the domainName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDomainName(String value) {
        this.domainName = value;
    }

}
