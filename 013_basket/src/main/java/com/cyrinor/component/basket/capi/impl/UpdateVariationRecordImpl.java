/*
 * Mutable holder for one variation-update request: the basket product line item to change, the
 * replacement product, a fixed single base price, a requested quantity and a flag forcing a
 * separate line item. Product, price and flag setters reject null, while the line item and
 * quantity setters accept it; the flag starts as false.
 */
package com.cyrinor.component.basket.capi.impl;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.UpdateVariationRecord;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Objects;

/**
 * Implementation of {@link UpdateVariationRecord}.
 */
public class UpdateVariationRecordImpl extends ParametersChangeableImpl implements UpdateVariationRecord
{
    /**
     * Default for forceSeparateLineItem, the same false used in AddToBasketRecordImpl.
     */
    final Boolean FORCE_SEPARATE_LINE_ITEM_DEFAULT = Boolean.FALSE;

    private ProductBO productBO;
    private Money fixedSingleBasePrice;
    private Quantity requestedQuantity;
    private Boolean forceSeparateLineItem = FORCE_SEPARATE_LINE_ITEM_DEFAULT;
    /**
     * No default; stays null until setProductLineItem stores a value.
     */
    private BasketProductLineItemBO productLineItem;

    @Override
    public BasketProductLineItemBO getProductLineItem()
    {
        return productLineItem;
    }
    
    @Override
    public void setProductLineItem(BasketProductLineItemBO productLineItem)
    {
        this.productLineItem = productLineItem;
    }
    
    @Override
    public ProductBO getProduct()
    {
        return productBO;
    }

    @Override
    public void setProduct(ProductBO product)
    {
        Objects.requireNonNull(product);

        productBO = product;
    }
    
    @Override
    public Money getFixedSingleBasePrice()
    {
        return fixedSingleBasePrice;
    }

    @Override
    public void setFixedSingleBasePrice(Money price)
    {
        Objects.requireNonNull(price);
        fixedSingleBasePrice = price;
    }

    @Override
    public Boolean isForceSeparateLineItem()
    {
        return forceSeparateLineItem;
    }

    @Override
    public void setForceSeparateLineItem(Boolean value)
    {
        Objects.requireNonNull(value);
        forceSeparateLineItem = value;
    }

    @Override
    public Quantity getRequestedQuantity()
    {
        return requestedQuantity;
    }

    @Override
    public void setRequestedQuantity(Quantity quantity)
    {
        // No null check, unlike setRequestedQuantity in the add and quantity-update records, so
        // the quantity may be cleared.
        this.requestedQuantity = quantity;
    }
   
}
