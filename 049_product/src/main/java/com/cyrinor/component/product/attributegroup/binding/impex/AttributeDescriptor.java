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
 *         &lt;element ref="position" minOccurs="0"/>
 *         &lt;element ref="display-name" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "position",
    "displayName"
})
@XmlRootElement(name = "attribute-descriptor")
public class AttributeDescriptor {

    // No annotation, so with field access JAXB maps this to an element named "position"; null
    // means the optional element is absent and nothing is written for it.
    protected Float position;
    // Each entry becomes one repeated display-name element, written in list order before any later
    // element of this type, as propOrder requires.
    @XmlElement(name = "display-name")
    protected List<ComplexTypeGenericAttributeString> displayName;
    // Marked required for schema generation, but JAXB does not reject a document that lacks it
    // unless a schema is set on the unmarshaller, so this may still be null after reading.
    @XmlAttribute(name = "id", required = true)
    protected String id;

    /**
     * Gets the value of the position property.
     *
     * @return
     *     possible object is
     *     {@link Float }
     *
     */
    public Float getPosition() {
        return position;
    }

    /**
     * Sets the value of the position property.
     *
     * @param value
     *     allowed object is
     *     {@link Float }
     *
     */
    public void setPosition(Float value) {
        this.position = value;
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
        // Created on first access so callers never see null; an unmarshalled document with no
        // display-name elements may also leave the field null until this runs.
        if (displayName == null) {
            displayName = new ArrayList<ComplexTypeGenericAttributeString>();
        }
        return this.displayName;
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

}
