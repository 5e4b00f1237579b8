package com.cyrinor.component.shippingrule.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;sequence>
 *     &lt;element ref="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping/rule/impex}shipping-rule" maxOccurs="unbounded" minOccurs="0"/>
 *   &lt;/sequence>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "shippingRule" })
@XmlRootElement(name = "enfinity")
public class Enfinity {

    // The root element holds any number of shipping-rule elements, including none.
    @XmlElement(name = "shipping-rule")
    protected List<ShippingRule> shippingRule;


    /**
     * Gets the value of the shippingRule property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the shippingRule property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getShippingRule().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ShippingRule }
     * 
     * 
     */
    public List<ShippingRule> getShippingRule() {
        // Created lazily; a document with no rules yields an empty list, never null.
        if (shippingRule == null) {
            shippingRule = new ArrayList<ShippingRule>();
        }
        return this.shippingRule;
    }

    /**
     * Returns whether shippingRule is set.
     * 
     * @return true if shippingRule is set
     */
    public boolean isSetShippingRule() {
        // An empty list counts as unset, so an empty root and a missing list look the same.
        return ((this.shippingRule != null) && (!this.shippingRule.isEmpty()));
    }

    /**
     * Unsets the shippingRule by setting it to <code>null</code>.
     * 
     */
    public void unsetShippingRule() {
        this.shippingRule = null;
    }

}
