package com.cyrinor.component.profanitycheck.pipelet.profanityconfiguration;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckConfiguration;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckConfigurationAssignment;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckService;

import java.util.Iterator;

/**
 * This Pipelet receives the profanity check configuration from the pipeline and retrieves all the assignments of the
 * given profanity check configuration. This is then added to the pipeline so it can be utilized by the calling
 * pipeline.<br/>
 * <br/>
 * Input pipeline dictionary parameters:
 * <ul>
 * <li>ProfanityCheckConfiguration = mandatory parameter</li>
 * </ul>
 * <br/>
 * Output pipeline dictionary parameter:
 * <ul>
 * <li>ProfanityCheckConfigurationAssignments</li>
 * </ul>
 */
public class GetProfanityCheckConfigurationAssignmentsByProfanityCheckConfiguration extends Pipelet
{
    public static final String DN_PROFANITY_CHECK_CONFIGURATION = "ProfanityCheckConfiguration";
    public static final String DN_PROFANITY_CHECK_CONFIGURATION_ASSIGNMENTS = "ProfanityCheckConfigurationAssignments";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        ProfanityCheckConfiguration config = (ProfanityCheckConfiguration) dict
                        .get(DN_PROFANITY_CHECK_CONFIGURATION);
        if (config == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ProfanityCheckConfiguration' not available in pipeline dictionary.");
        }

        ProfanityCheckService svc = NamingMgr.getService(ProfanityCheckService.class);
        // The service result is used without a null check, so this code relies on the service
        // returning an iterator, possibly empty.
        Iterator<ProfanityCheckConfigurationAssignment> configIterator = svc
                        .getProfanityCheckConfigurationAssignmentsByProfanityCheckConfiguration(config);
        // An empty result takes the error connector, so a configuration with no assignments cannot
        // be told apart from a failed lookup.
        if (!configIterator.hasNext())
        {
            return PIPELET_ERROR;
        }
        // The stored iterator is single-pass; reading it once exhausts it for later pipeline
        // steps.
        dict.put(DN_PROFANITY_CHECK_CONFIGURATION_ASSIGNMENTS, configIterator);
        return PIPELET_NEXT;
    }

}
