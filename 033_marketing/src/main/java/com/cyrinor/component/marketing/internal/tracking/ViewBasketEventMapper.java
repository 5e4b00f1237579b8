/*
 * Builds a view-basket tracking event from the current persistent basket plus page and session
 * data. BaseTypesMapper converts each input into its tracking part. The factory supplies the empty
 * event, on which the basket, page information and session are set.
 */
package com.cyrinor.component.marketing.internal.tracking;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ObjectFactory;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingBasket;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingPageInformation;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingSession;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ViewBasketEvent;

/**
 * Maps the satellite data object with the actual responsible API
 */
public class ViewBasketEventMapper
{
    /**
     * Created once in the constructor and shared by all calls; the mapper keeps no per-event
     * state.
     */
    private ObjectFactory objectFactory;
    private BaseTypesMapper baseTypesMapper;

    public ViewBasketEventMapper()
    {
        objectFactory = new ObjectFactory();
        baseTypesMapper = new BaseTypesMapper();
    }

    /**
     * Creates a ViewBasketEvent instance from the given parameters.
     */
    public ViewBasketEvent createViewBasketEvent(Basket currentBasket, String pageName, String pageType,
                    String userId, String sessionId)
    {
        // Parameters arrive as page name, page type, user id, session id; the session call below
        // puts the two ids in session-then-user order.
        TrackingPageInformation trackingPageInformation = baseTypesMapper.createTrackingPageInformation(pageName, pageType);

        TrackingSession trackingSession = baseTypesMapper.createTrackingSession(sessionId, userId);

        // All basket content of the event, including its product items, comes from this one
        // conversion of the persistent Basket.
        TrackingBasket trackingBasket = baseTypesMapper.createTrackingBasket(currentBasket);

        ViewBasketEvent viewBasketEvent = objectFactory.createViewBasketEvent();

        viewBasketEvent.setBasket(trackingBasket);

        viewBasketEvent.setPageInformation(trackingPageInformation);

        viewBasketEvent.setSession(trackingSession);

        return viewBasketEvent;
    }
}
