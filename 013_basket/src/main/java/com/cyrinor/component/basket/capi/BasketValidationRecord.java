package com.cyrinor.component.basket.capi;

import java.util.List;

/**
 * Interface represent an entity containing the parameters for a basket validation.
 */
public interface BasketValidationRecord extends ParametersChangeable
{
    /**
     * Get the stop on error property.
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
     * Gets True if adjustment records are allowed.
     *
     * @return allowAdjustments
     */
    Boolean getAllowAdjustments();

    /**
     * Sets if adjustment records are allowed.
     *
     * @param allowAdjustments boolean true if adjustment records are allowed
     */
    void setAllowAdjustments(Boolean allowAdjustments);

    /**
     * Sets the scope list.
     *
     * @param scope List of scopes
     */
    void setScopes(List<String> scope);

    /**
     * Gets the scope list.
     *
     * @return the scope list
     */
    List<String> getScopes();
}
