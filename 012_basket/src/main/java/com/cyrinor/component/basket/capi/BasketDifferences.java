package com.cyrinor.component.basket.capi;

import java.math.BigDecimal;
import java.util.Collection;

/**
 * Interface of the Difference Object.
 * This interface uses the {@link BasketDifference} interface,
 * to represent differences between two {@link BasketBO} objects.
 * This can be used to detect changes in the overall basket structure, eg. if a foreign basket is loaded into the currently active shopping cart
 * (on login).
 * The differences report will display how the basket is still being valid or differs from the old valid basket.
 * 
 */
public interface BasketDifferences
{
    /**
     * Identifier of the difference in the number of product line items.
     */
    static final String PRODUCT_LINE_ITEM_COUNT = "PRODUCT_LINE_ITEM_COUNT";

    /**
     * Identifier of the difference in the gross total price.
     */
    static final String GRAND_TOTAL_GROSS = "GRAND_TOTAL_GROSS";

    /**
     * Identifier of the difference in the net total price.
     */
    static final String GRAND_TOTAL_NET = "GRAND_TOTAL_NET";
    
    /**
     * Returns the difference object for the product quantity.
     *
     * @return  The {@link BasketDifference} object, the differences
     *          of the product quantity between the two {@link BasketBO} objects are read from.
     */
    BasketDifference<Integer> getProductLineItemCount();

    /**
     * Returns the difference object for the net total price.
     *
     * @return  The {@link BasketDifference} object, the difference
     *          of the net total price between the two {@link BasketBO} objects is read from.
     */
    BasketDifference<BigDecimal> getGrandTotalNet();

    /**
     * Returns the difference object for the gross total price.
     *
     * @return  The {@link BasketDifference} object, the difference
     *          of the gross total price between the two {@link BasketBO} objects is read from.
     */
    BasketDifference<BigDecimal> getGrandTotalGross();
    
    /**
     * Returns all differences between concrete {@link BasketBO} instances as {@link BasketDifference} instances.
     * 
     * @return  A {@link Collection} of {@link BasketDifference} instances
     *          if differences are present between the two {@link BasketBO} objects.
     */
    Collection<BasketDifference<?>> getBasketDifferences();
}
