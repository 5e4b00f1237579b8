package com.cyrinor.component.marketing.capi.abtest;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;

import java.util.Date;

/**
 * A single statistic entity for AB Test group. It provides
 * calculation storage and some more values.
 */
public interface ABTestStatistics extends ExtensibleObject
{

    /**
     * Returns the calculation.
     */
    public Object getCalculation();

    /**
     * Getter for lastStatisticUpdate.
     */
    public Date getLastStatisticUpdate();

    /**
     * Setter for lastStatisticUpdate.
     */
    public void setLastStatisticUpdate(Date lastStatisticUpdate);

    /**
     * Check if the property is null.
     */
    public boolean getLastStatisticUpdateNull();

    /**
     * Set the property to null.
     */
    public void setLastStatisticUpdateNull(boolean lastStatisticUpdateNull);

    /**
     * Returns a ABTestGroup to which this statistic is metadata for.
     */
    public ABTestGroup getTestGroup();
}
