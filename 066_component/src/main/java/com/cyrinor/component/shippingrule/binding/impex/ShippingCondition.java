package com.cyrinor.component.shippingrule.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ShippingCondition complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ShippingCondition">
 *   &lt;sequence>
 *     &lt;element name="position" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *     &lt;element name="condition-descriptor-id" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *     &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *     &lt;element name="operator" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *     &lt;element name="grouping" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *     &lt;element name="not" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *     &lt;element name="custom-attributes" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping/rule/impex}complexType.CustomAttributes" minOccurs="0"/>
 *     &lt;element name="shipping-condition" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping/rule/impex}ShippingCondition" maxOccurs="unbounded" minOccurs="0"/>
 *   &lt;/sequence>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShippingCondition", propOrder = { "position",
        "conditionDescriptorId", "name", "operator", "grouping", "not",
        "customAttributes", "shippingCondition" })
public class ShippingCondition {

    // xs:integer is mapped to Integer here; values outside the int range cannot be represented.
    protected Integer position;
    // The only required element of a condition; null is not rejected until validation.
    @XmlElement(name = "condition-descriptor-id", required = true)
    protected String conditionDescriptorId;
    protected String name;
    // Boolean wrapper objects keep "absent" (null) separate from false for operator, grouping and
    // not.
    protected Boolean operator;
    protected Boolean grouping;
    protected Boolean not;
    @XmlElement(name = "custom-attributes")
    protected ComplexTypeCustomAttributes customAttributes;
    // Recursive: a condition can nest any number of child conditions, which gives a condition
    // tree.
    @XmlElement(name = "shipping-condition")
    protected List<ShippingCondition> shippingCondition;


    /**
     * Gets the value of the position property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getPosition() {
        return position;
    }

    /**
     * Sets the value of the position property.
     * 
     * @param value
     *            allowed object is {@link Integer }
     * 
     */
    public void setPosition(Integer value) {
        this.position = value;
    }

    /**
     * Returns whether position is set.
     * 
     * @return true if position is set
     */
    public boolean isSetPosition() {
        return (this.position != null);
    }

    /**
     * Gets the value of the conditionDescriptorId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getConditionDescriptorId() {
        return conditionDescriptorId;
    }

    /**
     * Sets the value of the conditionDescriptorId property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setConditionDescriptorId(String value) {
        this.conditionDescriptorId = value;
    }

    /**
     * Returns whether conditionDescriptorId is set.
     * 
     * @return true if conditionDescriptorId is set
     */
    public boolean isSetConditionDescriptorId() {
        return (this.conditionDescriptorId != null);
    }

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Returns whether name is set.
     * 
     * @return true if name is set
     */
    public boolean isSetName() {
        return (this.name != null);
    }

    /**
     * Gets the value of the operator property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isOperator() {
        // May return null when the element was absent; unboxing it straight into a boolean throws
        // NullPointerException.
        return operator;
    }

    /**
     * Sets the value of the operator property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setOperator(Boolean value) {
        this.operator = value;
    }

    /**
     * Returns whether operator is set.
     * 
     * @return true if operator is set
     */
    public boolean isSetOperator() {
        return (this.operator != null);
    }

    /**
     * Gets the value of the grouping property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isGrouping() {
        // May return null; unboxing without a check throws.
        return grouping;
    }

    /**
     * Sets the value of the grouping property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setGrouping(Boolean value) {
        this.grouping = value;
    }

    /**
     * Returns whether grouping is set.
     * 
     * @return true if grouping is set
     */
    public boolean isSetGrouping() {
        return (this.grouping != null);
    }

    /**
     * Gets the value of the not property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isNot() {
        // May return null; unboxing without a check throws.
        return not;
    }

    /**
     * Sets the value of the not property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setNot(Boolean value) {
        this.not = value;
    }

    /**
     * Returns whether not is set.
     * 
     * @return true if not is set
     */
    public boolean isSetNot() {
        return (this.not != null);
    }

    /**
     * Gets the value of the customAttributes property.
     * 
     * @return possible object is {@link ComplexTypeCustomAttributes }
     * 
     */
    public ComplexTypeCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    /**
     * Sets the value of the customAttributes property.
     * 
     * @param value
     *            allowed object is {@link ComplexTypeCustomAttributes }
     * 
     */
    public void setCustomAttributes(ComplexTypeCustomAttributes value) {
        this.customAttributes = value;
    }

    /**
     * Returns whether customAttributes is set.
     * 
     * @return true if customAttributes is set
     */
    public boolean isSetCustomAttributes() {
        return (this.customAttributes != null);
    }

    /**
     * Gets the value of the shippingCondition property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the shippingCondition property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getShippingCondition().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ShippingCondition }
     * 
     * 
     */
    public List<ShippingCondition> getShippingCondition() {
        // Created lazily so callers never get null; an empty child list still counts as unset.
        if (shippingCondition == null) {
            shippingCondition = new ArrayList<ShippingCondition>();
        }
        return this.shippingCondition;
    }

    /**
     * Returns whether shippingCondition is set.
     * 
     * @return true if shippingCondition is set
     */
    public boolean isSetShippingCondition() {
        // An empty list counts as unset, the same as null.
        return ((this.shippingCondition != null) && (!this.shippingCondition
                .isEmpty()));
    }

    /**
     * Unsets the shippingCondition by setting it to <code>null</code>.
     * 
     */
    public void unsetShippingCondition() {
        this.shippingCondition = null;
    }

}
