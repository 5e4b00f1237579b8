/*
 * Hands out quote request document numbers from a number sequence kept per repository, creating
 * that sequence on first use and then drawing its next value.
 */
package com.cyrinor.component.quote.internal;

import com.cyrinor.beehive.core.capi.series.BasicSeriesUtils;
import com.cyrinor.beehive.core.capi.series.NumberSequenceProvider;
import com.cyrinor.component.quote.capi.QuoteRequestDocumentNumberProvider;

import javax.inject.Inject;

public class QuoteRequestDocumentNumberProviderImpl implements QuoteRequestDocumentNumberProvider
{
    /**
     * Provides access to the document number sequences.
     */
    @Inject
    private NumberSequenceProvider numberSequenceProvider;

    @Override
    public String createDocumentNumber(String repositoryId)
    {
        String seriesId = BasicSeriesUtils.generateSeriesIdentifier("Quote.DocumentNo", repositoryId);
        // The sequence is created lazily, so this existence check must run before nextValue; later
        // calls for the same repository find it and reuse it.
        if (!numberSequenceProvider.sequenceExists(seriesId))
        {
            numberSequenceProvider.createSequence(seriesId, "0000000", BasicSeriesUtils.generateSeriesName(), 1L, 0L, 0L, 1L, false,
                            BasicSeriesUtils.SERIES_DEFAULT_ORDER_FLAG, 0L);
        }
        return numberSequenceProvider.nextValue(seriesId);
    }
}
