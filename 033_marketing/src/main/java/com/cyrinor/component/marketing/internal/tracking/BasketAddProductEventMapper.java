/*
 * Builds the tracking event for adding a product to the basket, from either an existing line item
 * or a product and quantity, by combining page information, one product item and a session made by
 * the mapper's own BaseTypesMapper.
 */
package com.cyrinor.component.marketing.internal.tracking;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.BasketAddProductEvent;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ObjectFactory;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingPageInformation;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingProductItem;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingSession;

public class BasketAddProductEventMapper
{
    private ObjectFactory objectFactory;
    private BaseTypesMapper baseTypesMapper;

    /**
     * Each instance creates its own factory and mapper, so the mapper's injection runs once per
     * event mapper.
     */
    public BasketAddProductEventMapper()
    {
        objectFactory = new ObjectFactory();
        baseTypesMapper = new BaseTypesMapper();
    }

    /**
     * The product item carries the line item's basket or order price. If the offered product
     * cannot be found, the event is still built, with a null product item.
     */
    public BasketAddProductEvent createBasketAddProductEvent(ProductLineItem productLineItem, String userId, String sessionId,
                    String pageName, String pageType)
    {
        TrackingPageInformation trackingPageInformation = baseTypesMapper.createTrackingPageInformation(pageName, pageType);
        TrackingProductItem trackingProductItem = baseTypesMapper.createProductItem(productLineItem);
        TrackingSession trackingSession = baseTypesMapper.createTrackingSession(sessionId, userId);

        BasketAddProductEvent basketAddProductEvent = objectFactory.createBasketAddProductEvent();
        basketAddProductEvent.setPageInformation(trackingPageInformation);
        basketAddProductEvent.setProductItem(trackingProductItem);
        basketAddProductEvent.setSession(trackingSession);

        return basketAddProductEvent;
    }

    /**
     * The product item is priced by the sale price lookup. A null product gives a null product
     * item, while page information and session are always filled.
     */
    public BasketAddProductEvent createBasketAddProductEvent(Product product, Quantity quantity, String userId, String sessionId,
                    String pageName, String pageType)
    {
        TrackingPageInformation trackingPageInformation = baseTypesMapper.createTrackingPageInformation(pageName, pageType);
        TrackingProductItem trackingProductItem = baseTypesMapper.createProductItem(product, quantity);
        TrackingSession trackingSession = baseTypesMapper.createTrackingSession(sessionId, userId);

        BasketAddProductEvent basketAddProductEvent = objectFactory.createBasketAddProductEvent();
        basketAddProductEvent.setPageInformation(trackingPageInformation);
        basketAddProductEvent.setProductItem(trackingProductItem);
        basketAddProductEvent.setSession(trackingSession);

        return basketAddProductEvent;
    }
}
