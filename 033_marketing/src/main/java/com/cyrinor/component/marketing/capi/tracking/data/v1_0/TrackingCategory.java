package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class is Tracking Category.
 * 
 *       
 * <p>TrackingCategory complex type.</p>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackingCategory", propOrder = {
    "name",
    "parent",
    "subCategories"
})
public class TrackingCategory {

    @XmlElement(name = "Name", required = true)
    protected String name;
    // Parent is optional and is itself a TrackingCategory, so ancestors nest recursively. A cycle
    // made through setParent would make marshalling loop.
    @XmlElement(name = "Parent")
    protected TrackingCategory parent;
    // Required in the schema, but the getter creates an empty list on demand, so a category with
    // no children writes no SubCategories elements.
    @XmlElement(name = "SubCategories", required = true)
    protected List<TrackingCategory> subCategories;
    // The id is written as an XML attribute on the category element, not as a child element like
    // Name.
    @XmlAttribute(name = "id", required = true)
    protected String id;

    /**
     * Gets the value of the name property.
     * 
     * This method returns a property object is
     * {@link String }
     *     
     */
    public String getName() {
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
    public void setName(final String value) {
        name = value;
    }

    /**
     * Gets the value of the parent property.
     * 
     * @return 
     *     possible object is
     *     {@link TrackingCategory }
     *     
     */
    public TrackingCategory getParent() {
        return parent;
    }

    /**
     * Sets the value of the parent property.
     * 
     * @param value
     *     allowed object is
     *     {@link TrackingCategory }
     *     
     */
    public void setParent(final TrackingCategory value) {
        parent = value;
    }

    /**
     * <p>Gets the value of the subCategories property.</p>
     * <p> Objects of are allowed in the list
     * {@link TrackingCategory }</p>
     * 
     * @return 
     *      The subCategories property.
     */
    public List<TrackingCategory> getSubCategories() {
        // Lazy creation means callers add subcategories through the returned list, because no
        // setter exists.
        if (subCategories == null) {
            subCategories = new ArrayList<>();
        }
        return this.subCategories;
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
    public void setId(final String value) {
        // An id can be null here despite required=true. Nothing on this class enforces it.
        id = value;
    }

}
