/*
 * Copies each product line item of a source basket into a target basket by adding the same product
 * and quantity anew through the target's add-to-basket path. It then carries over warranty, gift
 * message and gift wrap, and, when the source supports multiple shipments, the per-item ship-to
 * address and shipping method. Addresses go through the shared BasketCloneAddressHandler, so a
 * source address used by several items, or already cloned as the invoice or common ship-to
 * address, maps to a single address in the target basket. Items the target refuses are dropped
 * without further handling.
 */
package com.cyrinor.component.basket.internal;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.basket.capi.AddToBasketContext;
import com.cyrinor.component.basket.capi.AddToBasketResult;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketGiftMessageLineItemBO;
import com.cyrinor.component.basket.capi.BasketGiftWrapLineItemBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.extension.BasketProductLineItemBOGiftingExtension;
import com.cyrinor.component.basket.capi.extension.BasketProductLineItemBOShippingMethodExtension;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.warranty.capi.BasketProductLineItemBOWarrantyExtension;
import com.cyrinor.component.warranty.capi.WarrantyBO;

import java.util.Collection;
import java.util.Objects;

public class BasketCloneLineItemHandler
{
    /**
     * Transform all line items of source basket to target basket.
     * @param sourceBasketBO            The source basket.
     * @param targetBasketBO            The target basket.
     * @param useFixedPrices            Flag to decide, if the fixed prices should be used or not.
     * @param basketCloneAddressHandler Helper class for adresses transformation.
     */
    public void handleLineItems(BasketBO sourceBasketBO, BasketBO targetBasketBO, boolean useFixedPrices,
                    BasketCloneAddressHandler basketCloneAddressHandler)
    {
        // Read once from the source basket before the loop. When it is false, item destinations
        // and methods are not copied here, because BasketCloneCommonDataHandler sets the
        // basket-wide ship-to address and shipping method instead.
        boolean isMultipleShipmentsSupported = sourceBasketBO.isMultipleShipmentsSupported();

        // process all product line items
        Collection<? extends BasketProductLineItemBO> productLineItemBOs = sourceBasketBO.getProductLineItemBOs();

        // Line items whose product is null are skipped entirely, so they leave no trace in the
        // target basket.
        productLineItemBOs.stream().filter(productLineItemBO -> Objects.nonNull(productLineItemBO.getProductBO()))
                          .forEach(productLineItemBO -> {

            ProductBO product = productLineItemBO.getProductBO();

            Quantity quantity = productLineItemBO.getQuantity();

            // The new item is built only from the target basket, the product and the source item's
            // quantity; the last context argument is passed as null.
            AddToBasketContext addToBasketContext = new AddToBasketContextImpl(targetBasketBO, product, quantity, null);

            // With fixed prices, the source item's single base price is forced on the new item.
            // Otherwise the target basket determines the price itself, so the clone can be priced
            // differently from its source.
            if (useFixedPrices)
            {
                addToBasketContext.setFixedSingleBasePrice(productLineItemBO.getSingleBasePrice());
            }

            AddToBasketResult result = targetBasketBO.addProduct(addToBasketContext);

            // When adding fails, the warranty, gifting and shipping data of this source item are
            // not copied, and no message is logged.
            if (!result.isFailure())
            {
                // extract cloned line item
                BasketProductLineItemBO newProductLineItemBO = result.getResultingLineItem();

                // warranties
                BasketProductLineItemBOWarrantyExtension sourceWarrantyPLIExtension = productLineItemBO
                                .getExtension(BasketProductLineItemBOWarrantyExtension.class);

                // Only items with a warranty are handled. What the new item receives is the
                // WarrantyBO taken from the source warranty line item, not that line item itself.
                if (sourceWarrantyPLIExtension.hasWarranty())
                {
                    WarrantyBO sourceWarrantyBO = sourceWarrantyPLIExtension.getBasketWarrantyLineItem()
                                    .getWarranty();

                    BasketProductLineItemBOWarrantyExtension targetWarrantyPLIExtension = newProductLineItemBO
                                    .getExtension(BasketProductLineItemBOWarrantyExtension.class);

                    targetWarrantyPLIExtension.addWarranty(sourceWarrantyBO);
                }

                // gifting
                BasketProductLineItemBOGiftingExtension sourceGiftingPLIExtension = productLineItemBO.getExtension(
                                BasketProductLineItemBOGiftingExtension.class);

                // Either flag can be set without the other, so each gift line item is null-checked
                // separately below. Each one is recreated on the new item from its product alone.
                if (sourceGiftingPLIExtension.hasGiftMessage() || sourceGiftingPLIExtension.hasGiftWrap())
                {
                    BasketGiftMessageLineItemBO basketGiftMessageLineItemBO = sourceGiftingPLIExtension
                                    .getBasketGiftMessageLineItemBO();

                    BasketGiftWrapLineItemBO basketGiftWrapLineItemBO = sourceGiftingPLIExtension
                                    .getBasketGiftWrapLineItemBO();

                    BasketProductLineItemBOGiftingExtension targetGiftingPLIExtension = newProductLineItemBO
                                    .getExtension(BasketProductLineItemBOGiftingExtension.class);

                    if (basketGiftMessageLineItemBO != null)
                    {
                        targetGiftingPLIExtension.createBasketGiftMessageLineItemBO(
                                        basketGiftMessageLineItemBO.getProductBO());
                    }

                    if (basketGiftWrapLineItemBO != null)
                    {
                        targetGiftingPLIExtension.createBasketGiftWrapLineItemBO(
                                        basketGiftWrapLineItemBO.getProductBO());
                    }
                }

                // if multiple shipments is supported we also need to clone the shipping destination and the shipping method
                if (isMultipleShipmentsSupported)
                {
                    // shipping destination
                    AddressBO itemShipTo = productLineItemBO.getShipToAddressBO();
                    // A source address is cloned into the target basket, or the earlier clone is
                    // reused through the handler's ID map. Without a source address, the fallback
                    // is the source user's preferred ship-to address, a preferred invoice address
                    // that is a ship-to, or the customer's only ship-to address. That fallback is
                    // set exactly as returned, not cloned into the target basket.
                    if (itemShipTo != null)
                    {
                        // If the address does not exist, a new one must be created. Otherwise, the existing
                        // one must be reused
                        AddressBO newItemShipTo = basketCloneAddressHandler
                                        .createBasketAddressBOFromAddressBO(itemShipTo, targetBasketBO);
                        newProductLineItemBO.setShipToAddressBO(newItemShipTo);
                    }
                    else
                    {
                        AddressBO fallbackAddress = basketCloneAddressHandler
                                        .getFallbackShipToAddress(sourceBasketBO);
                        if (fallbackAddress != null)
                        {
                            newProductLineItemBO.setShipToAddressBO(fallbackAddress);
                        }
                    }

                    // shipping method
                    PersistentObjectBOExtension itemPersistentObjectExtension = productLineItemBO
                                    .getExtension(PersistentObjectBOExtension.class);
                    // The shipping method is read from the persistent LineItem behind the source
                    // item, so the item must carry a PersistentObjectBOExtension.
                    LineItem itemPO = (LineItem)itemPersistentObjectExtension.getPersistentObject();

                    BasketProductLineItemBOShippingMethodExtension newItemShippingMethodExtension = newProductLineItemBO
                                    .getExtension(BasketProductLineItemBOShippingMethodExtension.class);

                    ShippingMethod itemShippingMethod = itemPO.getShippingMethod();
                    // The method is copied only when the source item has one and the new item
                    // offers the shipping method extension. Otherwise the new item keeps whatever
                    // the target basket assigned.
                    if (itemShippingMethod != null && newItemShippingMethodExtension != null)
                    {
                        newItemShippingMethodExtension.setShippingMethod(itemShippingMethod);
                    }

                    // invalidate the line item
                    newProductLineItemBO.getInvalidationHandler().invalidate(newProductLineItemBO);
                }
            }
        });
    }
}
