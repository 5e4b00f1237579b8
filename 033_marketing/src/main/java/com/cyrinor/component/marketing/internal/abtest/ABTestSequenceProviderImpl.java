/*
 * Supplies A/B test identifiers by passing sequence creation, lookup, removal and next-value calls
 * for a sequence ID straight to an injected number sequence provider, and by taking UUID strings
 * from the shared UUID manager. unformattedNextValue declares NoSuchElementException, so callers
 * can check existsSequence or call createSequence first.
 */
package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.series.BasicSeriesUtils;
import com.cyrinor.beehive.core.capi.series.NumberSequenceProvider;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.component.marketing.capi.abtest.ABTestSequenceProvider;

import java.util.NoSuchElementException;

import javax.inject.Inject;

/**
 * ABTest ID generator based on number sequences.
 */
public class ABTestSequenceProviderImpl implements ABTestSequenceProvider
{
    /**
     * Filled by injection, not by a constructor, so every sequence method below depends on the
     * injection having run.
     */
    @Inject
    private NumberSequenceProvider numberProvider;

    @Override
    public void createSequence(String aSequenceID)
    {
        // Each call generates a fresh series name, so the series name is not derived from
        // aSequenceID.
        numberProvider.createSequence(aSequenceID, "" + 0l, BasicSeriesUtils.generateSeriesName(), 1, 0, 0, 1,
                        false, BasicSeriesUtils.SERIES_DEFAULT_ORDER_FLAG, 0l);
    }

    @Override
    public boolean existsSequence(String aSequenceID)
    {
        return numberProvider.sequenceExists(aSequenceID);
    }

    @Override
    public void removeSequence(String aSequenceID)
    {
        numberProvider.removeSequence(aSequenceID);
    }

    @Override
    public Long unformattedNextValue(String aSequenceID) throws NoSuchElementException, SystemException
    {
        return numberProvider.unformattedNextValue(aSequenceID);
    }

    @Override
    public String createUUIDString()
    {
        // UUIDs come from the UUID manager singleton, not from a number sequence, so no sequence
        // needs to exist first.
        return UUIDMgr.getInstance().createUUIDString();
    }
}
