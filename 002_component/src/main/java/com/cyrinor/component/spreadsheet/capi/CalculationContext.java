package com.cyrinor.component.spreadsheet.capi;

import com.cyrinor.beehive.core.capi.domain.Domain;

/**
 * Provides access to objects which are passed to the Calculation engine implementation.
 * 
 */
public interface CalculationContext<S>
{
    /**
     * Gets the object for which the calculation is performed.
     * 
     * @return Object which is the base object for the calculation.
     */
    S getCalculationBaseObject();

    /**
     * Gets the target {@link SpreadSheet} which should be filled during the calculation.
     * 
     * @return Instance of the spreadsheet which is filled e.g. during calculation
     */
    SpreadSheet getTargetSpreadSheet();

    /**
     * Gets the site for which the calculation is done.
     * 
     * @return current site
     */
    Domain getSite();

    /**
     * Gets an additional parameter from this context, when the context provides it.
     * 
     * @param param Name of the parameter to be retrieved.
     * @return The parameter value
     */
    <T> T get(String param);
}
