/*
 * Fetches all profanity check configurations of a domain via the ProfanityCheckService and
 * publishes them as an iterator. A domain with no configurations leads to the error connector
 * instead.
 */
package com.cyrinor.component.profanitycheck.pipelet.profanityconfiguration;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckConfiguration;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckService;

import java.util.Iterator;

/**
 * This Pipelet receives the domain and retrieves all its {@link ProfanityCheckConfiguration}s.<br/>
 * <br/>
 * Input pipeline dictionary parameter:
 * <ul>
 * <li>Domain = mandatory parameter</li>
 * </ul>
 * <br/>
 * Output pipeline dictionary parameter:
 * <ul>
 * <li>ProfanityCheckConfigurations</li>
 * </ul>
 */
public class GetProfanityCheckConfigurationsByDomain extends Pipelet
{
    public static final String DN_DOMAIN = "Domain";
    public static final String DN_PROFANITY_CHECK_CONFIGURATIONS = "ProfanityCheckConfigurations";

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
        Iterator<ProfanityCheckConfiguration> configIterator = svc
                        .getProfanityCheckConfigurationsByDomain(domain);
        // This test peeks without consuming, so the stored iterator still starts at its first
        // configuration. When it is empty, the dictionary is left unchanged.
        if (!configIterator.hasNext())
        {
            return PIPELET_ERROR;
        }
        // An iterator, not a collection, is stored, so whoever reads it can traverse the
        // configurations only once.
        dict.put(DN_PROFANITY_CHECK_CONFIGURATIONS, configIterator);
        return PIPELET_NEXT;
    }

}
