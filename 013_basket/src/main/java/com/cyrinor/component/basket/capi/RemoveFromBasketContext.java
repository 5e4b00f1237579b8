package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.xcs.common.ProductRef;

/**
 * Context to be used for remove hanlers.
 *
 */
public interface RemoveFromBasketContext
               extends AdjustBasketContext, RemoveFromBasketRecord
{
    /**
     * Returns the line item to be removed.
     *
     * @deprecated use {@link #getProductRef()}.getProductSKU() to resolve the line item
     *
     * @return the removed LineItem or {@code null}
     */
    @Deprecated
    BasketProductLineItemBO getLineItemToBeRemoved();

    /**
     * Returns a <code>ProductRef</code> which can be used to resolve this product from an
     * outdated session
     *
     * @see ProductRef
     * @return a ProductRef
     */
    public ProductRef getProductRef();

    /**
     *
     * @return {@code true} if the line item to be removed has been removed
     */
    Boolean hasBeenRemoved();

    /**
     * Returns the resultCode.
     *
     * @return resultCode
     */
    @Deprecated
    Integer getResultCode();

    /**
     * Sets the resultCode.
     *
     * @param resultCode
     */
    @Deprecated
    void setResultCode(Integer resultCode);

}
