package com.cyrinor.component.shipping_data.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class anonymous complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping_data/impex}shipping-method" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "shippingMethod" })
@XmlRootElement(name = "enfinity")
public class Enfinity
{

    // This is the root element's only content. Each entry marshals as one shipping-method element,
    // in list order.
    @XmlElement(name = "shipping-method")
    protected List<ShippingMethod> shippingMethod;

    /**
     * Gets the value of the shippingMethod property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the shippingMethod property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getShippingMethod().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ShippingMethod }
     * 
     * 
     */
    public List<ShippingMethod> getShippingMethod()
    {
        // The list is created lazily, so an Enfinity that has never been read or filled still
        // returns an empty list.
        if (shippingMethod == null)
        {
            shippingMethod = new ArrayList<ShippingMethod>();
        }
        return this.shippingMethod;
    }

    /**
     * Returns true if the shippingMethod property is set.
     * 
     * @return true if shippingMethod is set
     */
    public boolean isSetShippingMethod()
    {
        // An empty document and a null list both report false.
        return ((this.shippingMethod != null) && (!this.shippingMethod.isEmpty()));
    }

    // References to the old list that callers already hold are no longer part of this object.
    public void unsetShippingMethod()
    {
        this.shippingMethod = null;
    }

}
