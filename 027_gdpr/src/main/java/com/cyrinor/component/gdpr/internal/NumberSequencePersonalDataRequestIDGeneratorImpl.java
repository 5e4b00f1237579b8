/*
 * Produces request IDs from a number sequence tied to the repository. The sequence is created on
 * first use. Values are then drawn until one is not already used as the request ID of an existing
 * request in that repository. The repository is used twice: its ID picks the series, and its
 * lookup by request ID decides whether a drawn value is free.
 */
package com.cyrinor.component.gdpr.internal;

import com.cyrinor.beehive.core.capi.series.BasicSeriesUtils;
import com.cyrinor.beehive.core.capi.series.NumberSequenceProvider;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBO;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBORepository;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestIDGenerator;

import java.util.Optional;

import javax.inject.Inject;

public class NumberSequencePersonalDataRequestIDGeneratorImpl
implements PersonalDataRequestIDGenerator
{
    private static final String PERSONAL_DATA_REQUEST_SERIES_ID = "PersonalDataRequest.RequestID";
    private static final String DOCUMENT_NUMBER_PATTERN = "00000000";

    @Inject
    private NumberSequenceProvider sequenceProvider;

    @Override
    public String generateRequestID(PersonalDataRequestBORepository personalDataRequestBORepository)
    {
        // The series identifier is derived from the fixed series ID together with the repository's
        // ID, so the same repository always maps to the same series.
        String seriesID = BasicSeriesUtils.generateSeriesIdentifier(PERSONAL_DATA_REQUEST_SERIES_ID,
                        personalDataRequestBORepository.getRepositoryID());

        // The sequence is created only when it does not exist yet. Later calls reuse it and
        // continue counting from where it stopped.
        if (!sequenceProvider.sequenceExists(seriesID))
        {
            String seriesName = BasicSeriesUtils.generateSeriesName();
            sequenceProvider.createSequence(seriesID, DOCUMENT_NUMBER_PATTERN, seriesName, 1L, 0L, 0L, 1L, false,
                            false, 0L);
        }

        String nextRequestID;
        Optional<PersonalDataRequestBO> personalDataRequestBOOptional;

        // skip sequence values that are already used as request IDs
        do
        {
            // Each call consumes a value, so a value skipped here is never offered again. The
            // lookup returns empty both for no match and for more than one match, and only an
            // empty result ends the loop.
            nextRequestID = sequenceProvider.nextValue(seriesID);
            personalDataRequestBOOptional = personalDataRequestBORepository
                            .getPersonalDataRequestBOByRequestID(nextRequestID);
        }
        while (personalDataRequestBOOptional.isPresent());

        return nextRequestID;
    }
}
