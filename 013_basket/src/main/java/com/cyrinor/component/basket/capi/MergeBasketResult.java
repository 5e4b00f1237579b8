package com.cyrinor.component.basket.capi;

import java.util.Collection;

/**
 * Result object of a merge.
 *
 */
public interface MergeBasketResult
{

    /**
     * <p>Returns the basket which was set in the MergeBasketRecord.</p>
     *
     * @return the basket
     */
    BasketBO getBasket();

    /**
     * <p>Returns the merge basket which was set in the MergeBasketRecord.</p>
     *
     * @return the merge basket
     */
    BasketBO getMergeBasket();

    /**
     * <p>Get the resultCode of the merge.</p>
     *
     * @return resultCode integer value
     */
    Integer getResultCode();

    /**
     * <p>Determines wether the merge has been failed or not.</p>
     *
     * @return true if the merge has been failed
     */
    Boolean isFailure();

    /**
     * <p>Get the failureCode of the merge.</p>
     *
     * @return failureCode
     */
    String getFailureCode();


    /**
     * Returns a collection of line item merge records. These records will describe all
     * add to basket operation performed during the merge.
     *
     * @return Collection<AddToBasketResult> containing one record for each successfully merged line item.
     */
    Collection<? extends AddToBasketResult> getLineItemMergeResults();

}
