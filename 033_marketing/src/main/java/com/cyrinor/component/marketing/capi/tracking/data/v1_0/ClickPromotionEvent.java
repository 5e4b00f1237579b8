package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class is Click Promotion Event.
 * 
 *       
 * <p>ClickPromotionEvent complex type.</p>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClickPromotionEvent", propOrder = {
    "session",
    "pageInformation",
    "promotion",
    "pagelet"
})
public class ClickPromotionEvent
    extends TrackingEvent
{

    // propOrder places Pagelet last, after Promotion. Documents read with schema validation must
    // follow this order.
    @XmlElement(name = "Session", required = true)
    protected TrackingSession session;
    @XmlElement(name = "PageInformation", required = true)
    protected TrackingPageInformation pageInformation;
    // Promotion and Pagelet are both required in the schema, so a valid click event names the
    // promotion and the pagelet it came from.
    @XmlElement(name = "Promotion", required = true)
    protected TrackingPromotion promotion;
    // With FIELD access, JAXB reads and writes this field directly and bypasses the setter, so any
    // logic added to the setter is skipped during unmarshalling.
    @XmlElement(name = "Pagelet", required = true)
    protected TrackingPagelet pagelet;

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
     *     The value of the page information property.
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
     * <p>Gets the value of the promotion property.</p>
     * 
     * 
     * @return 
     *     The value of the promotion property.
     */
    public TrackingPromotion getPromotion() {
        return promotion;
    }

    /**
     * <p>Sets the value of the promotion property.</p>
     * 
     * 
     * @param value 
     *     The value of the promotion property.
     */
    public void setPromotion(final TrackingPromotion value) {
        promotion = value;
    }

    /**
     * <p>Gets the value of the pagelet property.</p> 
     * 
     *
     * @return 
     *     The value of the Pagelet property.
     */
    public TrackingPagelet getPagelet() {
        return pagelet;
    }

    /**
     * <p>Sets the value of the pagelet property.</p>
     * 
     * 
     * @param value 
     *     The value of the pagelet property.
     */
    public void setPagelet(final TrackingPagelet value) {
        // Null is accepted and the Pagelet element is simply left out. Schema validation, where
        // used, is what reports the missing element.
        pagelet = value;
    }

}
