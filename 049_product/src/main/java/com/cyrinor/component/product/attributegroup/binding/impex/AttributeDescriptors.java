package com.cyrinor.component.product.attributegroup.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 *         &lt;element ref="attribute-descriptor" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "attributeDescriptor"
})
@XmlRootElement(name = "attribute-descriptors")
public class AttributeDescriptors {

    // The schema demands at least one attribute-descriptor, yet an empty list is marshalled as an
    // empty wrapper without error unless a schema checks the output.
    @XmlElement(name = "attribute-descriptor")
    protected List<AttributeDescriptor> attributeDescriptor;

    /**
     * Gets the value of the attributeDescriptor property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the attributeDescriptor property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getAttributeDescriptor().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link AttributeDescriptor }
     *
     *
     */
    public List<AttributeDescriptor> getAttributeDescriptor() {
        // Lazy creation means an object built and marshalled without calling this getter writes no
        // child elements at all.
        if (attributeDescriptor == null) {
            attributeDescriptor = new ArrayList<AttributeDescriptor>();
        }
        return this.attributeDescriptor;
    }

}
