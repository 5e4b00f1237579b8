package com.cyrinor.component.basket.internal;

import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.RemoveFromBasketConstants;
import com.cyrinor.component.basket.capi.RemoveFromBasketContext;
import com.cyrinor.component.basket.capi.RemoveFromBasketResult;
import com.cyrinor.component.product.capi.ProductBO;

/**
 * The context of the removal of a line item from its basket, which the remove handlers get, and its result. What
 * it tells of the line item (product, quantity) is read when it is made, before the line item goes.
 */
public class RemoveFromBasketContextImpl extends AbstractAdjustBasketContextImpl
                implements RemoveFromBasketContext, RemoveFromBasketResult, RemoveFromBasketConstants
{
    private final BasketProductLineItemBO lineItem;
    private final BasketBO basket;
    private final ProductBO product;
    private final ProductRef productRef;
    private final Quantity quantity;
    private boolean removed;
    /**
     * Not removed until setRemoved is called.
     */
    private Integer resultCode = LINE_ITEM_NOT_REMOVED;

    public RemoveFromBasketContextImpl(BasketProductLineItemBO lineItem)
    {
        this.lineItem = lineItem;
        // The line item must not be null.
        basket = lineItem.getBasketBO();
        product = lineItem.getProductBO();
        productRef = lineItem.getProductRef();
        quantity = lineItem.getQuantity();
    }

    /** The line item has gone from the basket. */
    public void setRemoved()
    {
        removed = true;
        // A later setResultCode can change the code, but hasBeenRemoved stays true.
        resultCode = LINE_ITEM_REMOVED;
    }

    @Override
    public BasketBO getBasket()
    {
        return basket;
    }

    @Override
    public BasketProductLineItemBO getProductLineItem()
    {
        return lineItem;
    }

    @Override
    public BasketProductLineItemBO getLineItemToBeRemoved()
    {
        return lineItem;
    }

    @Override
    public ProductBO getProduct()
    {
        return product;
    }

    @Override
    public ProductRef getProductRef()
    {
        return productRef;
    }

    @Override
    public Quantity getQuantity()
    {
        return quantity;
    }

    @Override
    public Boolean hasBeenRemoved()
    {
        return removed;
    }

    @Override
    public Integer getResultCode()
    {
        return resultCode;
    }

    @Override
    public void setResultCode(Integer resultCode)
    {
        // Does not change hasBeenRemoved.
        this.resultCode = resultCode;
    }
}
