package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.product.capi.ProductBO;

/**
 * The <code>RemoveFromBasketResult</code> is a bean which contains the removal results
 * during the invoke of a <code>RemoveFromBasketHandler</code>.
 *
 */
public interface RemoveFromBasketResult extends Parameters
{
    /**
     * Gets the {@code BasketBO} context in which the execution takes place.
     *
     * @return the basketBO context
     */
    BasketBO getBasket();

    /**
     * Returns the BasketProductLineItemBO.
     *
     * @return the BasketProductLineItemBO to Remove or null
     */
    BasketProductLineItemBO getProductLineItem();

    /**
     *
     * @return {@code true} if the line item has been removed
     */
    Boolean hasBeenRemoved();

    /**
     * Returns a <code>ProductRef</code> which can be used to resolve this product from an
     * outdated session.
     *
     * @return a ProductRef
     */
    ProductRef getProductRef();

    /**
     * Returns a <code>Product</code> which can be used to resolve this product.
     *
     * @return a {@link ProductBO}
     */
    ProductBO getProduct();

    /**
     * Returns the quantity of this REMOVE operation.
     *
     * @return Quantity of the operation
     */
    Quantity getQuantity();

    /**
     * Returns the result code.
     *
     * @return returnCode
     */
    @Deprecated
    Integer getResultCode();

    /**
     * Returns the return code.
     *
     * @return returnCode
     */
    String getReturnCode();

    /**
     * Returns the failure status.
     *
     * @return The failure status
     */
    Boolean isFailure();

    /**
     * Returns the failure code.
     *
     * @return The failure code
     */
    String getFailureCode();

}
