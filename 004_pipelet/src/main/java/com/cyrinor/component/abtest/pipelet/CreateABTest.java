package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.inject.Inject;

/**
 * Creates an A/B test in the given domain. The ratio of the amount of user
 * participating in the test to all users is set by the parameter
 * "participantRatio". 5% would result in a value of 5.0.
 */
public class CreateABTest extends Pipelet
{
    /**
     * Configuration key for the ratio (in percent) of participants of the
     * session to all sessions using the AB test
     */
    private static final String CN_PARTICIPANT_RATIO = "participantRatio";
    /**
     * Default ratio in percent, used when the configuration has no value; 20.0 means one in five
     * sessions.
     */
    private double cfg_participantRatio = 20.0;

    /**
     * Dictionary key for the error A/B test
     */
    private static final String DN_ERROR_ABTEST = "ERROR_ABTest";

    /**
     * Dictionary key for the amount of users participating in the AB test
     */
    private static final String DN_PARTICIPANT_RATIO = "participantRatio";
    /**
     * Dictionary key for marking an A/B test
     */
    private static final String DN_ABTEST = "ABTest";
    /**
     * Dictionary key for the domain
     */
    private static final String DN_DOMAIN = "Domain";
    /**
     * Dictionary key for the A/B testIDs
     */
    private static final String DN_ABTESTID = "ABTestId";

    /**
     * Error code if an A/B test with the given ID already exists in the domain.
     */
    private static final String ER_ABTEST_EXISTS = "ABTestAlreadyExists";

    @Inject
    private ABTestMgr abTestMgr;

    /**
     * Get the value of field "participantRatio" from configuration. A value of
     * "5" corresponds to 5% of sessions. The value is parsed with the number
     * format of the default locale.
     *
     * @throws PipelineInitializationException
     *             the value can't be parsed
     * @see java.text.NumberFormat
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    @Override
    public void init() throws PipelineInitializationException
    {

        try
        {
            final String stringRepresentation = (String) getConfiguration().get(CN_PARTICIPANT_RATIO);
            if (stringRepresentation != null)
            {
                // The value is parsed with the default locale's number format, so "5,5" means 5.5
                // only in locales that use a decimal comma.
                cfg_participantRatio = NumberFormat.getNumberInstance().parse(stringRepresentation).doubleValue();
            }
        }
        catch (final ParseException ex)
        {
            throw new PipelineInitializationException("Cannot convert Pipelet configuration for the participant ratio.", ex);
        }

    }

    /**
     * Executes this Pipelet. Creates an A/B test in the domain, with the given
     * ID if one is present. Returns the error code if an A/B test with that ID
     * already exists in the domain.
     *
     * @param dict
     *            the Pipeline Dictionary, containing the domain, the optional
     *            A/B test ID and the participant ratio of the session to all
     *            sessions using the AB test
     *
     */
    @Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        // get domain
        final Domain domain = (Domain) dict.getRequired(DN_DOMAIN);

        // get participant ratio parameter
        final Double participantRatio = (Double) dict.getOptional(DN_PARTICIPANT_RATIO, Double.valueOf(cfg_participantRatio));

        // get ABTestID parameter
        final String abTestId = (String) dict.getOptional(DN_ABTESTID);

        ABTest abTest = null;
        // An empty ID is treated like a missing one, and the test is created without an ID.
        if (abTestId == null || abTestId.isEmpty())
        {
            // no ID given, create the test without ID
        	abTest = abTestMgr.createABTest(domain, participantRatio.doubleValue());
        }
        else
        {
            // test exists for this domain
            abTest = abTestMgr.getABTestByID(abTestId, domain.getUUID());
            if (abTest != null)
            {
                // ErrorMessage
                dict.put(DN_ERROR_ABTEST, ER_ABTEST_EXISTS);
                // Returns the error exit with an error code, and no test is put into the
                // dictionary.
                return PIPELET_ERROR;
            }
            
            // create new test
            abTest = abTestMgr.createABTest(domain, participantRatio.doubleValue(), abTestId);
        }

        dict.put(DN_ABTEST, abTest);

        return PIPELET_NEXT;
    }
}
