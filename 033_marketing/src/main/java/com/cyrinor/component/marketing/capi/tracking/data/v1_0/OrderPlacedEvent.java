package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class is Order Placed Events.
 * 
 *       
 * <p>OrderPlacedEvent complex type.</p>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderPlacedEvent", propOrder = {
    "session",
    "order"
})
public class OrderPlacedEvent
    extends TrackingEvent
{

    // An order event has no PageInformation, unlike the basket events. propOrder lists only
    // Session and Order.
    @XmlElement(name = "Session", required = true)
    protected TrackingSession session;
    // The Order element carries the order ID, number and date as attributes of TrackingOrder, plus
    // its product items.
    @XmlElement(name = "Order", required = true)
    protected TrackingOrder order;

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
     * <p>Gets the value of the order property.</p>
     * 
     * 
     * @return 
     *     The value of the order property.
     */
    public TrackingOrder getOrder() {
        return order;
    }

    /**
     * <p>Sets the value of the order property.</p>
     * 
     * 
     * @param value 
     *     The value of the order property.
     */
    public void setOrder(final TrackingOrder value) {
        // Stored by reference. Later changes to the TrackingOrder show up when this event is
        // marshalled.
        order = value;
    }

}
