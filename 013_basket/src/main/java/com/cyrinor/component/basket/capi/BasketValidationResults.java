package com.cyrinor.component.basket.capi;

import java.util.Collection;

/**
 * The <code>BasketValidationResults</code> is a bean which contains the validation results
 * during the invoke of a <code>BasketValidationHandler</code>.
 *
 */
public interface BasketValidationResults extends Parameters
{
    /**
     * Returns the failure status.
     *
     * @return The failure status
     */
    boolean isFailure();

    /**
     * Returns the adjustment status.
     *
     * @return The adjustment status
     */
    boolean isAdjusted();

    /**
     * Returns the failures.
     *
     * @return The failures
     */
    Collection<BasketValidationResult> getFailures();

    /**
     * Returns the failure codes.
     *
     * @return The failure codes
     */
    Collection<String> getFailureCodes();

    /**
     * Returns the adjustment codes.
     *
     * @return The adjustment codes
     */
    Collection<String> getAdjustmentCodes();

    /**
     * Returns the adjustment.
     *
     * @return The adjustments
     */
    Collection<BasketValidationResult> getAdjustments();

    /**
     * Returns the failures per scope which are not ignored.
     *
     * @return The failures per scope
     */
    Collection<BasketValidationResult> getFailures(String scope);

    /**
     * Returns the failures per code.
     *
     * @return The failures per code
     */
    Collection<BasketValidationResult> getFailuresByCode(String code);

    /**
     * Returns the adjustments per scope.
     *
     * @return The adjustments per scope
     */
    Collection<BasketValidationResult> getAdjustments(String scope);

    /**
     * Returns all parameters with the given name defined by all validation results.
     *
     * @return The parameters
     */
    Collection<Object> getParameterValues(String name);
}
