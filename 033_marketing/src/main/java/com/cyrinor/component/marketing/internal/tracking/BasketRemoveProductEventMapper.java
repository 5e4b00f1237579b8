/*
 * Builds a basket remove-product tracking event for one product line item. BaseTypesMapper
 * supplies the page information, the product item read from the line item, and the session. The
 * factory creates the empty event, and the three parts are set on it before it is returned.
 */
package com.cyrinor.component.marketing.internal.tracking;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.BasketRemoveProductEvent;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ObjectFactory;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingPageInformation;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingProductItem;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingSession;

/**
 * Maps the satellite data object with the actual responsible API
 */
public class BasketRemoveProductEventMapper
{
    /**
     * Both helpers are created in the constructor and reused for every event this instance builds;
     * nothing else is stored, so calls share no event state.
     */
    private ObjectFactory objectFactory;
    private BaseTypesMapper baseTypesMapper ;

    public BasketRemoveProductEventMapper()
    {
        objectFactory = new ObjectFactory();
        baseTypesMapper = new BaseTypesMapper();
    }

    /**
     * Creates a BasketRemoveProductEvent instance from the given parameters.
     */
    public BasketRemoveProductEvent createBasketRemoveProductEvent(ProductLineItem productLineItem, String userId, String sessionId, String pageName,
                                                                   String pageType)
    {
        TrackingPageInformation trackingPageInformation = baseTypesMapper.createTrackingPageInformation(pageName, pageType);

        // The item is built straight from the line item, so its product and quantity data are
        // whatever BaseTypesMapper reads there.
        TrackingProductItem trackingProductItem = baseTypesMapper.createProductItem(productLineItem);

        // The session id goes first and the user id second, the reverse of this method's own
        // parameter order.
        TrackingSession trackingSession = baseTypesMapper.createTrackingSession(sessionId, userId);

        BasketRemoveProductEvent basketRemoveProductEvent = objectFactory.createBasketRemoveProductEvent();

        basketRemoveProductEvent.setPageInformation(trackingPageInformation);

        basketRemoveProductEvent.setProductItem(trackingProductItem);

        basketRemoveProductEvent.setSession(trackingSession);

        return basketRemoveProductEvent;
    }
}
