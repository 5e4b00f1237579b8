package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *         This class is Basket Change Variation Event.
 * 
 *       
 * <p>BasketChangeVariationEvent complex type.</p>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasketChangeVariationEvent", propOrder = {
    "session",
    "pageInformation",
    "productItemList"
})
public class BasketChangeVariationEvent
    extends TrackingEvent
{

    // Same layout as BasketChangeQuantitiesEvent, but it is a separate type with its own XML name.
    // The two events are told apart by type, not by content.
    @XmlElement(name = "Session", required = true)
    protected TrackingSession session;
    // PageInformation is required in the schema, but nothing here checks for null before
    // marshalling.
    @XmlElement(name = "PageInformation", required = true)
    protected TrackingPageInformation pageInformation;
    // propOrder fixes the element order as Session, PageInformation, ProductItemList. Any new
    // field has to be added to propOrder too.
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
     * <p>Gets the value of the pageInformation property.</p>
     * 
     * 
     * @return 
     *     The value of the page information.
     */
    public TrackingPageInformation getPageInformation() {
        return pageInformation;
    }

    /**
     * <p>Sets the value of the pageInformation property.</p>
     * 
     * 
     * @param value 
     *     The value of the page information.
     */
    public void setPageInformation(final TrackingPageInformation value) {
        pageInformation = value;
    }

    /**
     * <p>Gets the value of the productItemList property.</p>
     * 
     * 
     * @return 
     *     The value of the product item list.
     */
    public TrackingProductItemList getProductItemList() {
        return productItemList;
    }

    /**
     * <p>Sets the value of the productItemList property.</p>
     * 
     * 
     * @param value 
     * 
     *      The value of the product item list.
     */
    public void setProductItemList(final TrackingProductItemList value) {
        // Stores the reference without copying. A null value means the ProductItemList element is
        // left out of the output.
        productItemList = value;
    }

}
