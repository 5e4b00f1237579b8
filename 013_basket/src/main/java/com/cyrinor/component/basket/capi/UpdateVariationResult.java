package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.product.capi.ProductBO;

/**
 * Outcome for one variation record. Granted and requested quantity are both exposed, so a caller
 * can see how far a request was cut. The flags are Boolean objects, so compare them with
 * Boolean.TRUE rather than unboxing.
 */
public interface UpdateVariationResult
    extends Parameters
{
    /**
     * @return the basket
     */
    BasketBO getBasket();

    /**
     * @return the product
     */
    ProductBO getProduct();

    /**
     * @return the returnCode
     */
    String getReturnCode();

    /**
     * @return the failure
     */
    Boolean isFailure();

    /**
     * @return the failureCode
     */
    String getFailureCode();

    /**
     * @return the isAdjusted
     */
    Boolean isAdjusted();

    /**
     * @return the adjustmentReasonCode
     */
    String getAdjustmentReasonCode();

    /**
     * @return the granted quantity
     */
    Quantity getGrantedQuantity();

    /**
     * @return the requested quantity
     */
    Quantity getRequestedQuantity();

    /**
     * @return the fixed single base price
     */
    Money getFixedSingleBasePrice();

    /**
     * @return the resulting line item
     */
    BasketProductLineItemBO getResultingLineItem();

    /**
     * @return the flag if the product should/must be added as a separate line item.
     */
    Boolean isForceSeparateLineItem();
}
