/*
 * Builds a click-promotion tracking event that links a promotion with the pagelet it was clicked
 * in. BaseTypesMapper turns the promotion, the pagelet, the page name and type, and the session
 * and user ids into tracking parts. These parts are set on an event created by the factory. Each
 * call builds a new event, and the mapper holds only its two helpers.
 */
package com.cyrinor.component.marketing.internal.tracking;

import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ClickPromotionEvent;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ObjectFactory;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingPageInformation;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingPagelet;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingPromotion;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingSession;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

/**
 * Maps the satellite data object with the actual responsible API
 */
public class ClickPromotionEventMapper
{
    /**
     * Created once in the constructor and shared by all calls; neither field holds any per-event
     * data.
     */
    private ObjectFactory objectFactory;
    private BaseTypesMapper baseTypesMapper ;

    public ClickPromotionEventMapper()
    {
        objectFactory = new ObjectFactory();
        baseTypesMapper = new BaseTypesMapper();
    }

    /**
     * Creates a ClickPromotionEvent instance from the given parameters.
     */
    public ClickPromotionEvent createClickPromotionEvent(Pagelet pagelet, Promotion promotion, String userId, String sessionId, String pageName, String pageType)
    {
        TrackingPageInformation trackingPageInformation = baseTypesMapper.createTrackingPageInformation(pageName, pageType);

        // Promotion and pagelet are mapped separately and stored in separate fields of the event,
        // so either can be changed without touching the other.
        TrackingPromotion trackingPromotion = baseTypesMapper.createTrackingPromotion(promotion);
        TrackingPagelet trackingPagelet = baseTypesMapper.createTrackingPagelet(pagelet);

        // The session id goes before the user id here, the reverse of this method's parameter
        // order.
        TrackingSession trackingSession = baseTypesMapper.createTrackingSession(sessionId, userId);

        ClickPromotionEvent clickPromotionEvent = objectFactory.createClickPromotionEvent();

        clickPromotionEvent.setPageInformation(trackingPageInformation);

        clickPromotionEvent.setPromotion(trackingPromotion);
        clickPromotionEvent.setPagelet(trackingPagelet);

        clickPromotionEvent.setSession(trackingSession);

        return clickPromotionEvent;
    }
}
