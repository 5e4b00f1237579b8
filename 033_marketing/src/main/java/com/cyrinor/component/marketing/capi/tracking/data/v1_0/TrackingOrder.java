package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * This class is Tracking Order.
 * 
 *        
 * <p>TrackingOrder complex type.</p>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackingOrder", propOrder = {
    "productItem"
})
public class TrackingOrder {

    // productItem is the only child element. orderID, orderNo and creationDate are attributes and
    // sit outside propOrder.
    @XmlElement(name = "ProductItem", required = true)
    protected List<TrackingProductItem> productItem;

    @XmlAttribute(name = "orderID", required = true)
    protected String orderID;

    @XmlAttribute(name = "orderNo", required = true)
    protected String orderNo;

    // XmlSchemaType date means only the date part is written, for example 2000-01-31, with no time
    // of day.
    @XmlAttribute(name = "creationDate", required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar creationDate;

    /**
     * Gets the value of the productItem property.
     * This method returns a list of
     * {@link TrackingProductItem }
     *     
     */
    public List<TrackingProductItem> getProductItem() {
        // Creates the list on first access. There is no setter, so items are added through the
        // returned list.
        if (productItem == null) {
            productItem = new ArrayList<>();
        }
        return this.productItem;
    }

    /**
     * <p> Gets the value of the orderID property. </p>
     * 
     * 
     * @return 
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOrderID() {
        return orderID;
    }

    /**
     * <p> Sets the value of the orderID property. </p>
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOrderID(final String value) {
        orderID = value;
    }

    /**
     * <p> Gets the value of the orderNo property. </p>
     * 
     * @return 
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOrderNo() {
        return orderNo;
    }

    /**
     * <p> Sets the value of the orderNo property. </p>
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOrderNo(final String value) {
        orderNo = value;
    }

    /**
     * <p> Gets the value of the creationDate property. </p>
     * 
     * @return 
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getCreationDate() {
        return creationDate;
    }

    /**
     * <p> Sets the value of the creationDate property. </p>
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setCreationDate(final XMLGregorianCalendar value) {
        // The calendar is stored by reference. Fields set on it afterwards change what gets
        // marshalled.
        creationDate = value;
    }

}
