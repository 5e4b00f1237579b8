package com.cyrinor.component.marketing.capi.abtest;

import com.cyrinor.component.marketing.internal.abtest.collectors.ABTestStatisticsResultEntry;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The collector is used for collecting the event data.
 */
public interface ABTestEventStatisticsCollector
{
    /**
     * This method determines all remaining conversions
     * and collects them (for this A/B Test).
     * @param calculators
     * @param preconditionsList The list of participants from the precondition
     * @return the remaining conversions
     */
    public Set<ABTestStatisticsResultEntry> collectEvents(List<ABTestCalculator> calculators, Set<ABTestStatisticsResultEntry> preconditionsList) throws ABTestStatisticsException;

    /**
     * This method determines all remaining conversions
     * and collects them (for this A/B Test).
     * @param calculators
     */
    @Deprecated
    public void collectEvents(List<ABTestCalculator> calculators);

    /**
     * Call this method to delete all events related to this ABTest.
     */
    public void removeEvents();

    /**
     * Removes only the orphan events of the given event types.
     */
    public void removeOrphanEvents(String[] eventTypes);

    /**
     * Sets the AbTest status to completed.
     */
    public void setABTestStatusToCompleted();

    /**
     * Sets the event name.
     */
    public void setEventTypeName(String eventTypeName);

    /**
     * Gets the event name.
     */
    public String getEventTypeName();

    /**
     * Stores the preconditions for this event.
     */
    public void storePreconditions(String[] preconditions);

    /**
     * Gets the pre conditions
     */
    public String[] getPreCondition();

    /**
     * Set the start time.
     */
    public void setCollectingTime(Date collectingTime);

    /**
     * Get the start time.
     */
    public Date getCollectingTime();

    /**
     * Sets the date and time of the query buffer.
     * @param data
     */
    public void setBufferTime(Date data);

    /**
     * Gets the date and time of the query buffer.
     * @return the date the buffertime starts.
     */
    public Date getBufferTime();

    /**
     * Read the old buffertimes from an earlier collecting process.
     */
    public void readOldBufferTimes();

    /**
     * Returns the old buffer times.
     */
    public Map<String, Date> getOldBufferTimes();

}
