/*
 * Loads every profanity check configuration assignment of a domain from the ProfanityCheckService.
 * It publishes the resulting iterator to the dictionary, or takes the error connector when the
 * domain has none.
 */
package com.cyrinor.component.profanitycheck.pipelet.profanityconfiguration;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckConfigurationAssignment;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckService;

import java.util.Iterator;

/**
 * This Pipelet receives the domain and retrieves all the {@link ProfanityCheckConfigurationAssignment}.
 * <br/>
 * <br/>
 * Input pipeline dictionary parameters:
 * <ul>
 * <li>Domain = mandatory parameter</li>
 * </ul>
 * <br/>
 * Output pipeline dictionary parameter:
 * <ul>
 * <li>ProfanityCheckConfigurationAssignments</li>
 * </ul>
 */
public class GetProfanityCheckConfigurationAssignmentsByDomain extends Pipelet
{
    public static final String DN_DOMAIN = "Domain";
    public static final String DN_PROFANITY_CHECK_CONFIGURATION_ASSIGNMENTS = "ProfanityCheckConfigurationAssignments";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        Domain domain = (Domain) dict.get(DN_DOMAIN);
        if (domain == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Domain' not available in pipeline dictionary.");
        }

        ProfanityCheckService svc = NamingMgr.getService(ProfanityCheckService.class);
        // The service result is used directly as an iterator; there is no list in between.
        Iterator<ProfanityCheckConfigurationAssignment> configAssignmentsIterator = svc
                        .getProfanityCheckConfigurationAssignmentsByDomain(domain);
        // Under the Iterator contract, hasNext does not advance the iterator, so this emptiness
        // test leaves the first element for the consumer. An empty result ends on the error
        // connector and writes no output.
        if (!configAssignmentsIterator.hasNext())
        {
            return PIPELET_ERROR;
        }
        // The stored value is the live iterator, so downstream steps can walk it only once.
        dict.put(DN_PROFANITY_CHECK_CONFIGURATION_ASSIGNMENTS, configAssignmentsIterator);
        return PIPELET_NEXT;
    }

}
