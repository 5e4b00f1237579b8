package com.cyrinor.component.marketing.internal.abtest.calculators;

import com.cyrinor.component.marketing.capi.abtest.ABTestStatistics;
import com.cyrinor.component.marketing.capi.abtest.calculators.ABTestCalculatorCount;

import java.util.Collections;
import java.util.Map;

/**
 * The calculator that counts the sessions of an event, or of a conversion's follow-up event, per test group. The
 * collectors store the count under "&lt;event or conversion&gt;-Count" in the group's statistics.
 */
public class ABTestCalculatorCountImpl implements ABTestCalculatorCount
{
    /**
     * Events and conversions are separate flags, so both may be set at once.
     */
    private boolean forEvents;
    private boolean forConversions;
    private ABTestStatistics statistics;

    @Override
    public void setForEvents(boolean value)
    {
        forEvents = value;
    }

    @Override
    public boolean isForEvents()
    {
        return forEvents;
    }

    @Override
    public void setForConversions(boolean value)
    {
        forConversions = value;
    }

    @Override
    public boolean isForConversions()
    {
        return forConversions;
    }

    /** The sessions of the rows, unqualified as the collectors name the event table differently. */
    @Override
    public Map<String, String> getSQLFields()
    {
        // distinct makes a session count once however many rows it has: rows of sessions A, A and
        // B give 2.
        return Collections.singletonMap("Count", "count(distinct sessionID)");
    }

    @Override
    public int parameterCount()
    {
        return 0;
    }

    @Override
    public void setStatistics(ABTestStatistics statistics)
    {
        this.statistics = statistics;
    }

    @Override
    public ABTestStatistics getStatistics()
    {
        return statistics;
    }

    /** The value collected for the event or conversion under the marking ("Count"), null if none. */
    @Override
    public Object getAbsolute(String conversion, String marking)
    {
        // setStatistics must be called first, or this throws NullPointerException. For example,
        // conversion "Checkout" and marking "Count" read the key "Checkout-Count".
        return statistics.getDouble(conversion + "-" + marking);
    }
}
