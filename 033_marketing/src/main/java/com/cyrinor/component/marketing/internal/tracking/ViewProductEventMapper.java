/*
 * Builds a view-product tracking event from a persistent Product plus page and session data.
 * BaseTypesMapper turns the product, the page name and type, and the two ids into tracking parts.
 * These parts are set on a new event from the factory.
 */
package com.cyrinor.component.marketing.internal.tracking;

import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ObjectFactory;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingPageInformation;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingProduct;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingSession;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ViewProductEvent;

/**
 * Maps the satellite data object with the actual responsible API
 */
public class ViewProductEventMapper
{
    /**
     * Created once in the constructor and used by every call; the mapper keeps no per-event state,
     * so one instance can build many events.
     */
    private ObjectFactory objectFactory;
    private BaseTypesMapper baseTypesMapper ;

    public ViewProductEventMapper()
    {
        objectFactory = new ObjectFactory();
        baseTypesMapper = new BaseTypesMapper();
    }

    /**
     * Creates a ViewProductEvent instance from the given parameters.
     */
    public ViewProductEvent createViewProductEvent(Product product, String pageName, String pageType,
                    String userId, String sessionId)
    {
        // All product fields in the event come from this single conversion of the persistent
        // Product.
        TrackingProduct trackingProduct = baseTypesMapper.createProduct(product);

        TrackingPageInformation trackingPageInformation = baseTypesMapper.createTrackingPageInformation(pageName, pageType);

        // The session id goes first and the user id second, the reverse of this method's parameter
        // order.
        TrackingSession trackingSession = baseTypesMapper.createTrackingSession(sessionId, userId);

        ViewProductEvent viewProductEvent = objectFactory.createViewProductEvent();

        viewProductEvent.setProduct(trackingProduct);

        viewProductEvent.setPageInformation(trackingPageInformation);

        viewProductEvent.setSession(trackingSession);

        return viewProductEvent;
    }
}
