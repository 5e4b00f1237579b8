/*
 * Builds one basket change-variation tracking event from the successful results of a variation
 * update, with page information and session data supplied by BaseTypesMapper. For each success,
 * both the product of the resulting line item and the product of the result are turned into
 * product items by reusing BasketAddProductEventMapper. These items are then appended as a pair to
 * the event's product item list. The line item's product is reported with the negated granted
 * quantity. Failed updates are not read, and an empty success map yields an event with an empty
 * item list.
 */
package com.cyrinor.component.marketing.internal.tracking;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.basket.capi.UpdateVariationResult;
import com.cyrinor.component.basket.capi.UpdateVariationResults;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.BasketAddProductEvent;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.BasketChangeVariationEvent;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ObjectFactory;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingPageInformation;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingProductItem;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingProductItemList;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingSession;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.List;

/**
 * Maps the satellite data object with the actual responsible API
 */
public class BasketChangeVariationEventMapper
{
    /**
     * Creates the event and its item list; built once in the constructor and reused by every call.
     */
    private ObjectFactory objectFactory;
    private BaseTypesMapper baseTypesMapper;

    public BasketChangeVariationEventMapper()
    {
        objectFactory = new ObjectFactory();
        baseTypesMapper = new BaseTypesMapper();
    }

    /**
     * Creates a BasketChangeVariationEvent instance from the given parameters.
     */
    public BasketChangeVariationEvent createBasketChangeVariationEvent(UpdateVariationResults updateVariationResults, String sessionId, String userId,
                    String cfg_PageName, String cfg_PageType)
    {
        TrackingPageInformation trackingPageInformation = baseTypesMapper.createTrackingPageInformation(cfg_PageName, cfg_PageType);

        TrackingSession trackingSession = baseTypesMapper.createTrackingSession(sessionId, userId);

        BasketChangeVariationEvent basketChangeVariationEvent = objectFactory.createBasketChangeVariationEvent();

        basketChangeVariationEvent.setPageInformation(trackingPageInformation);

        basketChangeVariationEvent.setSession(trackingSession);

        // A new BasketAddProductEventMapper is made on each call, and only the product item of
        // each add event it returns is kept.
        BasketAddProductEventMapper basketAddProductEventMapper = new BasketAddProductEventMapper();

        TrackingProductItemList productItemList = basketChangeVariationEvent.getProductItemList();

        // The list is created and attached only when the event has none, so items are always
        // appended to the list held by the returned event.
        if(productItemList == null)
        {
            productItemList = objectFactory.createTrackingProductItemList();

            basketChangeVariationEvent.setProductItemList(productItemList);
        }

        List<TrackingProductItem> productItems = productItemList.getProductsItems();

        // Only the values of the success map are mapped; keys are ignored and the order of the
        // pairs follows the map's values() order.
        for(UpdateVariationResult updateVariationResult : updateVariationResults.getSuccesses().values())
        {
            Quantity quantity = updateVariationResult.getGrantedQuantity();
            ProductBO newProductBO = updateVariationResult.getProduct();
            // One product comes from the resulting line item, the other from the result itself;
            // the negated quantity below goes to the line item's product.
            ProductBO oldProductBO = updateVariationResult.getResultingLineItem().getProductBO();

            // Both business objects are unwrapped to their persistent Product, the type
            // BasketAddProductEventMapper takes; the cast throws ClassCastException if the
            // persistent object is another type.
            Product oldProduct = (Product)oldProductBO.getExtension(PersistentObjectBOExtension.class).getPersistentObject();
            Product newProduct = (Product)newProductBO.getExtension(PersistentObjectBOExtension.class).getPersistentObject();

            // The requested quantity given here is overwritten on this item's quantity below, so
            // it can only affect whatever else the mapper derives from it.
            BasketAddProductEvent oldProductEvent
                = basketAddProductEventMapper.createBasketAddProductEvent(oldProduct, updateVariationResult.getRequestedQuantity(), userId, sessionId,
                                                                          cfg_PageName, cfg_PageType);

            BasketAddProductEvent newProductEvent  = basketAddProductEventMapper.createBasketAddProductEvent(newProduct, quantity, userId, sessionId,
                                                                                                             cfg_PageName, cfg_PageType);

            TrackingProductItem oldProductTrackingProductItem = oldProductEvent.getProductItem();
            TrackingProductItem newProductTrackingProductItem = newProductEvent.getProductItem();

            // the replaced variation is reported with the negated granted quantity
            oldProductTrackingProductItem.setQuantity(quantity.getValue().negate());
            // The line item's product is added before the result's product, so two successes give
            // the list order line-item1, result1, line-item2, result2.
            productItems.add(oldProductTrackingProductItem);

            productItems.add(newProductTrackingProductItem);
        }

        return basketChangeVariationEvent;
    }
}
