package com.cyrinor.component.basket.capi;

import java.util.Map;

/**
 * Context to be used for merge handlers.
 *
 */
public interface MergeBasketContext
{

    /**
     * Returns a basket without mutable guarantee. The basket represents the target basket as well as the resulting basket.
     *
     * @return the basket
     */
    BasketBO getBasket();

    /**
     * Returns a basket without mutable guarantee. The basket represents the source which should be merged to the basket.
     *
     * @return the merge basket
     */
    BasketBO getMergeBasket();

    /**
     * Returns the mergeHints as read-only map.
     *
     * @return {@link Map<String, Object>}
     */
    Map<String, ? extends Object> getParameters();


    /**
     * <p>Adds all of the {@code mergeHints} to add mergeHints.</p>
     *
     * @param <T> the type of values stored in the {@link Map}
     * @param mergeHints {@link Map} that maps {@link String} to values of type <code>&lt;T&gt;</code>
     */
    <T> void setParameters(Map<String, T> mergeHints);


    /**
     * <p>Get the resultCode of the merge.</p>
     *
     * @return resultCode integer value.
     */
    Integer getResultCode();

    /**
     * Sets the result code of the merge process.
     *
     * @param resultCode the result code
     */
    void setResultCode(Integer resultCode);

    /**
     * <p>Determines wether the merge has been failed or not.</p>
     *
     * @return true if the merge has been failed.
     */
    Boolean isFailure();

    /**
     * <p>Set that the merge was failures.</p>
     */
    void setFailure();

    /**
     * <p>Get the failureCode of the merge.</p>
     *
     * @return failureCode
     */
    String getFailureCode();

    /**
     * Sets a failure reason code.In order to fail a merge you have to set that last merge records as failed.
     * Each merge record which is set to be failed will interrupt the merge.
     *
     * @param failureCode a reason for the failure
     */
    void setFailureCode(String failureCode);


    /**
     * <p>Adds a new line item merge result to the merge.</p>
     */
    void addLineItemMergeResult(AddToBasketResult record);

}
