package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.product.capi.ProductBO;

/**
 * One record per product to add or change as a variation line item. It carries the product, the
 * target line item, the requested quantity, an optional fixed single base price and the
 * forceSeparateLineItem flag. UpdateVariationContext extends this interface, so these accessors
 * are also available on the context passed to handlers. Only Boolean.TRUE is documented to force a
 * separate line item; the getter returns a Boolean object.
 */
public interface UpdateVariationRecord
    extends ParametersChangeable
{
    /**
     * Returns the corresponding Line Item for this product line item update record needs for this quantity update.
     * 
     * @return A Line Item to process and conditionally update
     */
    BasketProductLineItemBO getProductLineItem();

    /**
     * Updates the corresponding Line Item for this product line item update record
     * 
     * @param productLineItem
     */
    void setProductLineItem(BasketProductLineItemBO productLineItem);

    /**
     * Returns the product for this update record.
     * 
     * @return the product
     */
    ProductBO getProduct();

    /**
     * Updates the product for this update record.
     * 
     * @param product
     */
    void setProduct(ProductBO product);

    /**
     * Returns the fixed single base price amount for this update record.
     * 
     * @return fixed single base price amount
     */
    Money getFixedSingleBasePrice();

    /**
     * Sets a fixed single base price amount for this update record.
     * 
     * @param fixedSingleBasePrice price amount
     */
    void setFixedSingleBasePrice(Money fixedSingleBasePrice);

    /**
     * Force separate line item even if a matching line item exists.
     * 
     * @return flag if a line item should be forced
     */
    Boolean isForceSeparateLineItem();

    /**
     * Set <b>forceSeparateLineItem</b> to <b>Boolean.TRUE</b> to force a separate line item even if a matching
     * line item exists.
     * <p>
     * This has only an effect if a variation line item exists which is currently used in the basket or
     * which has an order. Therefore, e.g. together with gifting this can be used to have the same variation
     * 'QuantityBasedPrice' twice in the basket - the second line item will be added as a separate line item,
     * and not the quantity will be incremented with e.g. 1 (which would be reasonable).
     * </p>
     * 
     * @param forceSeparateLineItem flag if new line item should be added
     */
    void setForceSeparateLineItem(Boolean forceSeparateLineItem);

    /**
     * Returns the requested quantity for this update record.
     * 
     * @return requested quantity
     */
    Quantity getRequestedQuantity();

    /**
     * Sets the requested quantity for this update record.
     * 
     * @param requestedQuantity the requested quantity
     */
    void setRequestedQuantity(Quantity requestedQuantity);
}
