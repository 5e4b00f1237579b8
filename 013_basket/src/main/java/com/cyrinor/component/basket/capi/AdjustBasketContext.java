package com.cyrinor.component.basket.capi;

import com.cyrinor.component.product.capi.ProductBO;

/**
 * Defines base contract of a context for the AdjustBasket pipelines
 */
public interface AdjustBasketContext
{
    /**
     * Returns basket to adjust and be updated
     * 
     * @return the basket for updating
     */
    BasketBO getBasket();

    /**
     * Returns product for adjusting
     * 
     * @return the product for adjustment
     */
    ProductBO getProduct();

    /**
     * Returns return code of adjustment result
     * 
     * @return the return code
     */
    String getReturnCode();

    /**
     * Sets the return code of adjustment result
     * 
     * @param resultCode the return code
     */
    void setReturnCode(String resultCode);

    /**
     * Indicates whether or not the adjustment failed.
     * 
     * @return true if an error occurred on adjustment, false otherwise.
     */
    Boolean isFailure();

    /**
     * Sets whether or not the adjustment failed.
     */
    void setFailure();

    /**
     * Gets failure code description if the adjustment failed.
     * 
     * @return the error code
     */
    String getFailureCode();

    /**
     * Sets the failure code if an error occurred during the adjustment.
     */
    void setFailureCode(String errorCode);

    /**
     * Returns whether the basket has been updated; {@code true} unless overridden.
     * 
     * @return {@code true} if the basket has been updated, {@code false} otherwise.
     */
    default boolean isUpdated()
    {
        // Implementations that do not track updates always report the basket as updated.
        return true;
    }

    /**
     * Sets whether the basket has been updated; ignored unless overridden.
     */
    default void setUpdated(boolean updated)
    {
    }
}
