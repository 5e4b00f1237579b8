/*
 * Builds the basket quantity-change tracking event. Page information and session are set once,
 * then each update record becomes a product item whose quantity is the requested change rather
 * than the new total. Each item comes from running the add-product mapping on the record's
 * persistent line item and keeping only its product item. Product resolution and pricing therefore
 * follow the same rules as for an add.
 */
package com.cyrinor.component.marketing.internal.tracking;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.component.basket.capi.AdjustBasketResults;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.UpdateQuantityRecord;
import com.cyrinor.component.basket.capi.UpdateQuantityRecords;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.BasketAddProductEvent;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.BasketChangeQuantitiesEvent;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ObjectFactory;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingPageInformation;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingProductItem;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingProductItemList;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingSession;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

public class BasketChangeQuantitiesEventMapper
{
    private ObjectFactory objectFactory;
    private BaseTypesMapper baseTypesMapper;

    /**
     * This BaseTypesMapper supplies only the page information and session; product items come from
     * add-product mappers created per record.
     */
    public BasketChangeQuantitiesEventMapper()
    {
        objectFactory = new ObjectFactory();
        baseTypesMapper = new BaseTypesMapper();
    }

    /**
     * The item list holds one entry per update record whose product can be resolved, possibly
     * none.
     */
    public BasketChangeQuantitiesEvent createBasketChangeQuantitiesEvent(AdjustBasketResults adjustBasketResults,
                    UpdateQuantityRecords updateQuantityRecords, String sessionId, String userId, String cfg_PageName,
                    String cfg_PageType)
    {
        TrackingPageInformation trackingPageInformation = baseTypesMapper.createTrackingPageInformation(cfg_PageName,
                        cfg_PageType);
        TrackingSession trackingSession = baseTypesMapper.createTrackingSession(sessionId, userId);

        BasketChangeQuantitiesEvent basketChangeQuantitiesEvent = objectFactory.createBasketChangeQuantitiesEvent();
        basketChangeQuantitiesEvent.setPageInformation(trackingPageInformation);
        basketChangeQuantitiesEvent.setSession(trackingSession);

        Collection<UpdateQuantityRecord> records = updateQuantityRecords.getRecords();
        TrackingProductItemList productItemList = basketChangeQuantitiesEvent.getProductItemList();
        // Creates and attaches the list when the event has none yet, so the loop below always has
        // a list to add to.
        if (productItemList == null)
        {
            productItemList = objectFactory.createTrackingProductItemList();
            basketChangeQuantitiesEvent.setProductItemList(productItemList);
        }
        List<TrackingProductItem> productsItems = productItemList.getProductsItems();
        for (UpdateQuantityRecord updateQuantityRecord : records)
        {
            BasketProductLineItemBO productLineItemBO = updateQuantityRecord.getProductLineItem();

            // The business object is unwrapped to its persistent line item because the add-product
            // mapping takes a ProductLineItem.
            PersistentObjectBOExtension extension = productLineItemBO.getExtension(PersistentObjectBOExtension.class);
            ProductLineItem productLineItem = (ProductLineItem)extension.getPersistentObject();

            // The old quantity is the line item's quantity at the time this runs; the new one is
            // what the record requests.
            BigDecimal oldQuantity = productLineItemBO.getQuantity().getValue();
            BigDecimal newQuantity = updateQuantityRecord.getRequestedQuantity().getValue();
            // The delta is new minus old. A change from 3 to 5 gives 2, from 3 to 1 gives -2, and
            // an unchanged quantity gives 0, which is still reported.
            double delta = newQuantity.doubleValue() - oldQuantity.doubleValue();

            // A fresh mapper is created for each record. Only the event's product item is kept;
            // its page information and session are discarded.
            BasketAddProductEventMapper basketAddProductEventMapper = new BasketAddProductEventMapper();
            BasketAddProductEvent trackingProductItem = basketAddProductEventMapper
                            .createBasketAddProductEvent(productLineItem, userId, sessionId, cfg_PageName, cfg_PageType);
            // The item is null when the line item's product cannot be resolved; such records are
            // skipped.
            TrackingProductItem productItem = trackingProductItem.getProductItem();
            if (productItem == null)
            {
                continue;
            }
            // Replaces the line item's full quantity with the signed change. new
            // BigDecimal(double) keeps the double's exact binary value, so whole-number deltas
            // stay exact.
            productItem.setQuantity(new BigDecimal(delta));
            productsItems.add(productItem);
        }
        return basketChangeQuantitiesEvent;
    }
}
