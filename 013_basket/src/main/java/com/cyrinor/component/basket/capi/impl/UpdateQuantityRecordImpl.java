/*
 * Mutable holder for one quantity-update request on a basket product line item, with a flag saying
 * whether the quantity may be adjusted.
 */
package com.cyrinor.component.basket.capi.impl;

import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.UpdateQuantityRecord;

import java.util.Objects;

/**
 * Implementation of {@link UpdateQuantityRecord}.
 *
 */
public class UpdateQuantityRecordImpl extends ParametersChangeableImpl implements UpdateQuantityRecord
{
    private BasketProductLineItemBO productLineItemBO;
    private Quantity quantity;
    /**
     * Adjustment is allowed by default; the setter accepts null, so isAdjustQuantity can return
     * null afterwards.
     */
    private Boolean adjustQuantity = Boolean.TRUE;

    @Override
    public Quantity getRequestedQuantity()
    {
        return quantity;
    }

    @Override
    public void setRequestedQuantity(Quantity quantity)
    {
        Objects.requireNonNull(quantity);

        this.quantity = quantity;
    }

    @Override
    public BasketProductLineItemBO getProductLineItem()
    {
        return productLineItemBO;
    }

    @Override
    public void setProductLineItem(BasketProductLineItemBO productLineItem)
    {
        // Unlike setRequestedQuantity, this setter accepts null, so the line item stays null until
        // a caller sets it.
        this.productLineItemBO = productLineItem;
    }

    @Override
    public Boolean isAdjustQuantity()
    {
        return adjustQuantity;
    }

    @Override
    public void setAdjustQuantity(Boolean adjust)
    {
        this.adjustQuantity = adjust;
    }

}
