package com.cyrinor.component.basket.capi;

/**
 * The <code>BasketValidationResult</code> is a bean which contains the validation results
 * during the invoke of a <code>BasketValidationHandler</code>.
 *
 */
public interface BasketValidationResult extends Parameters
{
    /**
     * Returns the scope.
     *
     * @return The scope
     */
    String getScope();

    /**
     * Gets the failure code.
     *
     * @return the failureCode
     */
    String getFailureCode();


    /**
     * Gets the adjustment code.
     *
     * @return the adjustmentCode
     */
    String getAdjustmentCode();
}
