/*
 * Holds the fixed outcome of one line item's adjustment and reads the product, the requested
 * quantity and the line item ID from the line item, if there is one. AdjustBasketResultsImpl sorts
 * these results by isFailure, isRemoved and isAdjusted. Because isFailure here always gives false,
 * an instance is filed among the removed results when removed is set, otherwise among the adjusted
 * results when adjusted is set, and otherwise nowhere.
 */
package com.cyrinor.component.basket.internal;

import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.basket.capi.AdjustBasketResult;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Collection;
import java.util.Collections;

/**
 * The outcome of an adjustment that a pipelet made to a line item itself (e.g. removed for want of a price): the
 * line item (none if it is gone), its product, the granted quantity, the reasons, and whether it was adjusted and
 * removed.
 */
public class AdjustBasketResultImpl implements AdjustBasketResult
{
    /**
     * Null when the line item is gone; the getters built on it then give null instead of throwing.
     */
    private final BasketProductLineItemBO productLineItem;
    private final ProductRef productRef;
    /**
     * Set by the caller and never checked against the requested quantity read from the line item.
     */
    private final Quantity grantedQuantity;
    private final Collection<String> reasons;
    private final boolean hiddenOrFreeGift;
    private final boolean adjusted;
    private final boolean removed;

    public AdjustBasketResultImpl(BasketProductLineItemBO productLineItem, ProductRef productRef, Quantity grantedQuantity,
                    Collection<String> reasons, boolean hiddenOrFreeGift, boolean adjusted, boolean removed)
    {
        this.productLineItem = productLineItem;
        this.productRef = productRef;
        this.grantedQuantity = grantedQuantity;
        // A null reason collection becomes an empty one, so getReturnCode can call isEmpty without
        // a null check.
        this.reasons = reasons == null ? Collections.emptyList() : reasons;
        this.hiddenOrFreeGift = hiddenOrFreeGift;
        this.adjusted = adjusted;
        this.removed = removed;
    }

    @Override
    public ProductBO getProduct()
    {
        return productLineItem == null ? null : productLineItem.getProductBO();
    }

    @Override
    public BasketProductLineItemBO getProductLineItem()
    {
        return productLineItem;
    }

    @Override
    public Quantity getRequestedQuantity()
    {
        // Read from the line item on each call rather than stored, so the result follows the line
        // item's current quantity.
        return productLineItem == null ? null : productLineItem.getQuantity();
    }

    @Override
    public Quantity getGrantedQuantity()
    {
        return grantedQuantity;
    }

    @Override
    public ProductRef getProductRef()
    {
        return productRef;
    }

    @Override
    @Deprecated
    public String getLineItemID()
    {
        return productLineItem == null ? null : productLineItem.getID();
    }

    @Override
    @Deprecated
    public Collection<String> getReasons()
    {
        return reasons;
    }

    @Override
    @Deprecated
    public Integer getResultCode()
    {
        // Always 0, whatever the reasons.
        return 0;
    }

    /** The first reason. */
    @Override
    public String getReturnCode()
    {
        // The first element in the collection's iteration order; for the list ["A", "B"] it is A,
        // and for no reasons it is null.
        return reasons.isEmpty() ? null : reasons.iterator().next();
    }

    @Override
    public String getAdjustmentReasonCode()
    {
        // Delegates, so the adjustment reason code and the return code are always equal.
        return getReturnCode();
    }

    @Override
    @Deprecated
    public boolean isHiddenOrFreeGift()
    {
        return hiddenOrFreeGift;
    }

    @Override
    public Boolean isFailure()
    {
        // A constant false, so AdjustBasketResultsImpl never files an instance of this class under
        // failed.
        return Boolean.FALSE;
    }

    @Override
    public String getFailureCode()
    {
        return null;
    }

    @Override
    public boolean isAdjusted()
    {
        return adjusted;
    }

    @Override
    public boolean isRemoved()
    {
        return removed;
    }

    @Override
    public String toString()
    {
        // Removed takes precedence over adjusted, so with both flags set only ", removed" is
        // printed.
        return "AdjustBasketResult(" + productRef + ", " + reasons + (removed ? ", removed" : adjusted ? ", adjusted" : "") + ")";
    }
}
