package com.cyrinor.component.marketing.internal.abtest.collectors;

import com.cyrinor.component.marketing.capi.abtest.ABTestStatistics;
import java.util.Date;

/**
 * A value that a statistics collector calculated for a key of an A/B test group's statistics, with the time of
 * the collection and the group's buffer time up to which events were collected. Each entry counts by itself: the
 * statistics add up the values of the entries of a key.
 */
public class ABTestStatisticsResultEntry
{
    private final ABTestStatistics abTestStatistics;
    /**
     * Boxed, so the result may be null; the constructor does not check it.
     */
    private final Double result;
    private final String statisticsKey;
    private final Date collectingTime;
    private final Date bufferTime;

    /**
     * The entry has no setters; each value is fixed at construction.
     */
    public ABTestStatisticsResultEntry(ABTestStatistics abTestStatistics, Double result, String statisticsKey,
                    Date collectingTime, Date bufferTime)
    {
        this.abTestStatistics = abTestStatistics;
        this.result = result;
        this.statisticsKey = statisticsKey;
        this.collectingTime = collectingTime;
        this.bufferTime = bufferTime;
    }

    public ABTestStatistics getAbTestStatistics()
    {
        return abTestStatistics;
    }

    public Double getResult()
    {
        return result;
    }

    public String getStatisticsKey()
    {
        return statisticsKey;
    }

    public Date getCollectingTime()
    {
        return collectingTime;
    }

    public Date getBufferTime()
    {
        return bufferTime;
    }
}
