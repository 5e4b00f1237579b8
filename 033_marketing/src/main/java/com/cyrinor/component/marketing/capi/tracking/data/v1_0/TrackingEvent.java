/*
 * Serves as the empty common base type for tracking events; the @XmlSeeAlso list adds each listed
 * subtype to a JAXB context built from TrackingEvent, so those subtypes keep their own fields when
 * marshalled.
 */
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import com.cyrinor.component.marketing.capi.tracking.data.v1_1.ProductSearchEvent;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * This class is Tracking Event.
 * 
 *       
 * <p>TrackingEvent complex type.</p>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackingEvent")
@XmlSeeAlso({
    // The basket add and remove events are reached through ProductActionEvent's own @XmlSeeAlso
    // list, and ProductSearchEvent is drawn in from the v1_1 package.
    ViewCheckoutEvent.class,
    BasketChangeQuantitiesEvent.class,
    BasketChangeVariationEvent.class,
    OrderPlacedEvent.class,
    ClickPromotionEvent.class,
    ProductActionEvent.class,
    UserActionEvent.class,
    ViewEvent.class,
    ProductSearchEvent.class
})
public class TrackingEvent {


}
