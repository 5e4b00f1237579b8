package com.cyrinor.component.basket.capi;

import java.util.Collection;
import java.util.List;

/**
 * Interface handles the validation parameters and results to validate a basket.
 *
 */
public interface BasketValidationContext extends Parameters
{

    /**
     * Returns the basket to validate.
     *
     * @return the basket to validate
     */
    BasketBO getBasket();

    /**
     * Returns whether this validation was adjusted.
     *
     * @return boolean the adjustment status
     */
    boolean isAdjusted();

    /**
     * Sets to true if this validation was adjusted.
     *
     */
    void setAdjusted();

    /**
     * Returns all adjustments.
     *
     * @return a collection of adjustment codes
     */
    Collection<BasketValidationResult> getAdjustments();

    /**
     * Adds an adjustment code to this result.
     *
     * @param adjustment the adjustment
     */
    void addAdjustment(final BasketValidationResult adjustment);

    /**
     * Returns whether this validation failed.
     *
     * @return boolean the failure status
     */
    boolean isFailure();

    /**
     * Sets the failure flag. Every set method will overwrite a previous set value.
     *
     */
    void setFailure();

    /**
     * Returns all failure codes.
     *
     * @return a collection of failure codes
     */
    Collection<BasketValidationResult> getFailures();

    /**
     * Adds an failure code to this result.
     *
     * @param failure the failure
     */
    void addFailure(BasketValidationResult failure);

    /**
     * Returns a list of all scope names in priority order.
     *
     * @return a list of scope names
     */
    List<String> getScopes();

    /**
     * Returns <code>true</code> if the scope list contains the given scope name.
     *
     * @param scopeName the name of the scope
     * @return <code>true</code> if and only if the specified scope name could be found
     */
    boolean containsScope(String scopeName);

    /**
     * Returns the scope name which will cause a stop of the subsequent validation after an error occurred.
     *
     * @return the name of the scope
     */
    String getStopOnError();


    /**
     * Sets the stop on error property.
     *
     * @param stopOnError the name of the scope
     */
    void setStopOnError(String stopOnError);

    /**
     * Returns true if adjustment records are allowed
     *
     * @return true if adjustment records are allowed
     */
    boolean getAllowAdjustments();

    /**
     * Sets if adjustment records are allowed
     *
     * @param allowAdjustments true if adjustment records are allowed
     */
    void setAllowAdjustments(boolean allowAdjustments);
}
