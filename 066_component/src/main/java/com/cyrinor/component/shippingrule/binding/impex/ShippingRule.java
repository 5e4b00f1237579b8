package com.cyrinor.component.shippingrule.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ShippingRule complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ShippingRule">
 *   &lt;sequence>
 *     &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *     &lt;element name="active" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *     &lt;element name="custom-attributes" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping/rule/impex}complexType.CustomAttributes" minOccurs="0"/>
 *     &lt;element name="shipping-condition" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping/rule/impex}ShippingCondition" minOccurs="0"/>
 *     &lt;element ref="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping/rule/impex}shipping-action" maxOccurs="unbounded" minOccurs="0"/>
 *   &lt;/sequence>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShippingRule", propOrder = { "id", "active",
        "customAttributes", "shippingCondition", "shippingAction" })
public class ShippingRule {

    // The rule ID is required by the schema but may be null in memory.
    @XmlElement(required = true)
    protected String id;
    // Null means the active element was absent, which is not the same as false.
    protected Boolean active;
    @XmlElement(name = "custom-attributes")
    protected ComplexTypeCustomAttributes customAttributes;
    // At most one root condition per rule; any nesting goes through ShippingCondition itself.
    @XmlElement(name = "shipping-condition")
    protected ShippingCondition shippingCondition;
    // Actions are a global element referenced by the rule, and any number may appear in the list,
    // including none.
    @XmlElement(name = "shipping-action")
    protected List<ShippingAction> shippingAction;


    /**
     * Gets the value of the id property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Returns whether id is set.
     * 
     * @return true if id is set
     */
    public boolean isSetId() {
        return (this.id != null);
    }

    /**
     * Gets the value of the active property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isActive() {
        // May return null; unboxing without a check throws.
        return active;
    }

    /**
     * Sets the value of the active property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setActive(Boolean value) {
        this.active = value;
    }

    /**
     * Returns whether active is set.
     * 
     * @return true if active is set
     */
    public boolean isSetActive() {
        return (this.active != null);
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
     * @return possible object is {@link ShippingCondition }
     * 
     */
    public ShippingCondition getShippingCondition() {
        return shippingCondition;
    }

    /**
     * Sets the value of the shippingCondition property.
     * 
     * @param value
     *            allowed object is {@link ShippingCondition }
     * 
     */
    public void setShippingCondition(ShippingCondition value) {
        this.shippingCondition = value;
    }

    /**
     * Returns whether shippingCondition is set.
     * 
     * @return true if shippingCondition is set
     */
    public boolean isSetShippingCondition() {
        return (this.shippingCondition != null);
    }

    /**
     * Gets the value of the shippingAction property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the shippingAction property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getShippingAction().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ShippingAction }
     * 
     * 
     */
    public List<ShippingAction> getShippingAction() {
        // Created lazily so callers never get null.
        if (shippingAction == null) {
            shippingAction = new ArrayList<ShippingAction>();
        }
        return this.shippingAction;
    }

    /**
     * Returns whether shippingAction is set.
     * 
     * @return true if shippingAction is set
     */
    public boolean isSetShippingAction() {
        // An empty list counts as unset, the same as null.
        return ((this.shippingAction != null) && (!this.shippingAction.isEmpty()));
    }

    /**
     * Unsets the shippingAction by setting it to <code>null</code>.
     * 
     */
    public void unsetShippingAction() {
        this.shippingAction = null;
    }

}
