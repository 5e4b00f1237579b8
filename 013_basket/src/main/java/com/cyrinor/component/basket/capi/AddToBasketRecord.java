package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.product.capi.ProductBO;

/**
 * An AddToBasketRecord contains all the information required to add a new product to the basket.
 *
 */
public interface AddToBasketRecord extends ParametersChangeable
{
    /**
     * Returns Product reference
     */
    ProductBO getProduct();

    /**
     * Sets the Product reference
     */
    void setProduct(ProductBO product);

    /**
     * Returns the product quantity requested to add to the basket
     */
    Quantity getRequestedQuantity();

    /**
     * Sets the product quantity requested to add to the basket
     * 
     * @param quantity the product quantity
     */
    void setRequestedQuantity(Quantity quantity);

    /**
     * Returns the fixed single price for the product
     */
    Money getFixedSingleBasePrice();

    /**
     * Sets the fixed single price for the product
     * 
     * @param fixedPrice the fixed single price
     */
    void setFixedSingleBasePrice(Money fixedPrice);

    /**
     * Returns the merge group to split the cart
     */
    Integer getMergeGroup();

    /**
     * Sets the merge group to split the cart
     */
    void setMergeGroup(Integer mergeGroup);

    /**
     * Returns {@code true} if separate line item shall be forced
     */
    Boolean isForceSeparateLineItem();

    /**
     * Sets the flag to force separate line item
     * 
     * @param forceSeparateLineItem {@code true} if separate line item shall be forced
     */
    void setForceSeparateLineItem(Boolean forceSeparateLineItem);

    /**
     * Returns {@code true} if add to basket constraints (e.g. visibility, sellability) shall be skipped
     */
    Boolean isSkipChecks();

    /**
     * Sets whether or not the constraint (e.g. visibility, sellability) checks during adding to basket should be skipped
     * 
     * @param skipChecks {@code true} if add to basket constraints shall be skipped
     */
    void setSkipChecks(Boolean skipChecks);
}
