package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;

import javax.inject.Inject;

/**
 * Gets number of participants for given AB test at {@link #DN_ABTEST} and stores it at
 * {@link #DN_NUMBER_OF_PARTICIPANTS}.
 */
public class GetNumberOfParticipantsForABTest extends Pipelet
{
    /**
     * The dictionary name of the ABTest {@value} .
     */
    public static final String DN_ABTEST = "ABTest";

    /**
     * The dictionary name of number of participants for given AB test {@value} .
     */
    public static final String DN_NUMBER_OF_PARTICIPANTS = "NumberOfParticipants";

    @Inject
    private ABTestMgr abTestMgr;

    /**
     * Get number of participants for given AB test at {@link #DN_ABTEST} and store it at
     * {@link #DN_NUMBER_OF_PARTICIPANTS}.
     *
     * @param dict
     *            pipeline dictionary containing the parameters
     * @return {@link Pipelet#PIPELET_NEXT}
     * @throws PipeletExecutionException
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        ABTest aBTest = (ABTest)dict.getRequired(DN_ABTEST);
        // The count is a Double as returned by the manager and stored unchanged.
        Double numberOfParticipants = abTestMgr.getNumberOfParticipants(aBTest);
        dict.put(DN_NUMBER_OF_PARTICIPANTS, numberOfParticipants);
        return PIPELET_NEXT;
    }
}
