package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * This class is product Action Event.
 * 
 *       
 * <p>ProductActionEvent complex type.</p>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductActionEvent", propOrder = {
    "session",
    "pageInformation",
    "productItem"
})
@XmlSeeAlso({
    // XmlSeeAlso makes JAXB load both subclasses whenever this class is in the context, so a
    // ProductActionEvent reference can be unmarshalled as either subtype through xsi:type.
    BasketAddProductEvent.class,
    BasketRemoveProductEvent.class
})
public class ProductActionEvent
    extends TrackingEvent
{

    // The subclasses inherit these three fields and add none, so any field added here also changes
    // the XML of both basket add and remove events.
    @XmlElement(name = "Session", required = true)
    protected TrackingSession session;
    @XmlElement(name = "PageInformation", required = true)
    protected TrackingPageInformation pageInformation;
    // A single ProductItem, not a list. A product action covers exactly one item, while the
    // quantity and variation events carry a ProductItemList.
    @XmlElement(name = "ProductItem", required = true)
    protected TrackingProductItem productItem;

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
     *     The value of the pageInformation property.
     */
    public TrackingPageInformation getPageInformation() {
        return pageInformation;
    }

    /**
     * <p>Sets the value of the pageInformation property.</p>
     * 
     * 
     * @param value 
     *     The value of the pageInformation property.
     */
    public void setPageInformation(final TrackingPageInformation value) {
        pageInformation = value;
    }

    /**
     * <p>Gets the value of the productItem property.</p>
     * 
     * 
     * @return 
     *     The value of the product item property.
     */
    public TrackingProductItem getProductItem() {
        return productItem;
    }

    /**
     * <p>Sets the value of the productItem property.</p>
     * 
     * 
     * @param value 
     *     The value of the product item property.
     */
    public void setProductItem(final TrackingProductItem value) {
        // Stores the reference as given. A null value leaves the required ProductItem element out
        // of the output.
        productItem = value;
    }

}
