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
 *         &lt;element ref="product-attribute-group" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="major" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="minor" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="family" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="branch" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="build" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "productAttributeGroup"
})
@XmlRootElement(name = "enfinity")
public class Enfinity {

    // Optional and repeatable, so a document with no groups gives an empty list once the getter is
    // called.
    @XmlElement(name = "product-attribute-group")
    protected List<ProductAttributeGroup> productAttributeGroup;
    // The five version attributes are free-form strings with no format check; each is null when
    // absent and then omitted on writing.
    @XmlAttribute(name = "major")
    protected String major;
    @XmlAttribute(name = "minor")
    protected String minor;
    @XmlAttribute(name = "family")
    protected String family;
    @XmlAttribute(name = "branch")
    protected String branch;
    @XmlAttribute(name = "build")
    protected String build;

    /**
     * Gets the value of the productAttributeGroup property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the productAttributeGroup property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getProductAttributeGroup().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ProductAttributeGroup }
     *
     *
     */
    public List<ProductAttributeGroup> getProductAttributeGroup() {
        // Without this check, code that adds groups to a freshly created root would fail with a
        // NullPointerException, since the field starts null.
        if (productAttributeGroup == null) {
            productAttributeGroup = new ArrayList<ProductAttributeGroup>();
        }
        return this.productAttributeGroup;
    }

    /**
     * Gets the value of the major property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMajor() {
        return major;
    }

    /**
     * Sets the value of the major property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMajor(String value) {
        this.major = value;
    }

    /**
     * Gets the value of the minor property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMinor() {
        return minor;
    }

    /**
     * Sets the value of the minor property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMinor(String value) {
        this.minor = value;
    }

    /**
     * Gets the value of the family property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getFamily() {
        return family;
    }

    /**
     * Sets the value of the family property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFamily(String value) {
        this.family = value;
    }

    /**
     * Gets the value of the branch property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getBranch() {
        return branch;
    }

    /**
     * Sets the value of the branch property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setBranch(String value) {
        this.branch = value;
    }

    /**
     * Gets the value of the build property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getBuild() {
        return build;
    }

    /**
     * Sets the value of the build property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setBuild(String value) {
        this.build = value;
    }

}
