package com.cyrinor.component.marketing.capi.abtest;

import java.util.Map;

/**
 * <p>
 * Calculators are used for evaluating events under specific conditions.
 * The fields returned by getSQLFields are used as arguments for the calculation.
 *
 */
public interface ABTestCalculator
{
    /**
     * Indicates if all events stored in the ABTestEventBOs table
     * should be used.
     */
    public void setForEvents(boolean value);

    /**
     * Returns true if the filter should be applied to the event-stream.
     * This is the case if all events instead of only conversions should
     * be used for the calculation.
     */
    public boolean isForEvents();

    /**
     * Indicates if all conversions stored in the ABTestConversionBOs table
     * should be used.
     */
    public void setForConversions(boolean value);

    /**
     * Returns true if the filter should be applied to the conversion-table.
     */
    public boolean isForConversions();

    /**
     * Returns the SQL-fields that are used as arguments
     * for sort and extract info. The correct names
     * of these SQL-fields depend on the current database.
     *
     * @return Map<FieldName, FieldValue>
     */
    public Map<String, String> getSQLFields();

    /**
     * Returns the number of expected parameters.
     * @return number of expected parameter
     */
    public int parameterCount();

    /**
     * set the saved statistic information
     * @param statistics the information
     */
    public void setStatistics (ABTestStatistics statistics);

    /**
     * get the Object containing the statistic information
     * @return information for statistics
     */
    public ABTestStatistics getStatistics ();
}
