package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *         This class is Basket Change Quantities Event.
 * 
 *       
 * <p>BasketChangeQuantitiesEvent complex type.</p>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasketChangeQuantitiesEvent", propOrder = {
    "session",
    "pageInformation",
    "productItemList"
})
public class BasketChangeQuantitiesEvent
    extends TrackingEvent
{

    // Because access is by field and propOrder lists session, pageInformation, productItemList,
    // the elements are written in that order. Reordering or renaming fields must keep propOrder in
    // step, or JAXB rejects the class.
    @XmlElement(name = "Session", required = true)
    protected TrackingSession session;
    // The XML element name is PageInformation, with a capital P. Renaming the Java field leaves
    // the wire name unchanged.
    @XmlElement(name = "PageInformation", required = true)
    protected TrackingPageInformation pageInformation;
    // Marking this required only affects the schema and its validation. The setter still accepts
    // null, and a null field is just left out when marshalling.
    @XmlElement(name = "ProductItemList", required = true)
    protected TrackingProductItemList productItemList;

    /**
     * <p>Gets the value of the session property.</p>
     * 
     * 
     * @return 
     *     The value of the session property.
     */
    public TrackingSession getSession() {
        // Returns the stored reference directly, so callers share and can change the same session
        // object.
        return session;
    }

    /**
     * <p>Sets the value of the session property.</p>
     * 
     * 
     * @param value 
     *     The value of the session property.
     */
    public void setSession(final TrackingSession value) {
        session = value;
    }

    /**
     * Gets the value of the pageInformation property.
     * 
     * @return 
     *     possible object is
     *     {@link TrackingPageInformation }
     *     
     */
    public TrackingPageInformation getPageInformation() {
        return pageInformation;
    }

    /**
     * <p>Sets the value of the pageInformation property.</p>
     * 
     * 
     * @param value 
     *     The value of the page information property.
     */
    public void setPageInformation(final TrackingPageInformation value) {
        pageInformation = value;
    }

    /**
     * <p>Gets the value of the productItemList property.</p>
     * 
     * 
     * @return 
     *     The value of the product item list property.
     */
    public TrackingProductItemList getProductItemList() {
        return productItemList;
    }

    /**
     * <p>Sets the value of the productItemList property.</p>
     * 
     * 
     * @param value 
     *     The value of the product item list property.
     */
    public void setProductItemList(final TrackingProductItemList value) {
        // The list object is stored as given, so later changes the caller makes to it show up in
        // this event.
        productItemList = value;
    }

}
