package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.internal.abtest.ABTestPOFactory;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Gets all AB tests in the given domain. The result is a Collection of AB tests and stored at {@link #DN_ABTESTS}.
 */
public class GetAllABTests extends Pipelet
{
    /**
     * The dictionary name of the current domain {@value} .
     */
    public static final String DN_CURRENT_DOMAIN = "CurrentDomain";

    /**
     * The dictionary name of all AB tests {@value} .
     */
    public static final String DN_ABTESTS = "ABTests";

    @Inject
    private ABTestPOFactory abTestFactory;

    /**
     * Retrieve all AB tests for a given domain and store them in the dict as {@value #DN_ABTESTS}.
     *
     * @param dict
     *            pipeline dictionary containing the parameters
     * @return {@link Pipelet#PIPELET_NEXT}
     * @throws PipeletExecutionException
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        Domain currentDomain = (Domain)dict.getRequired(DN_CURRENT_DOMAIN);
        // Only tests whose domain ID matches the current domain are returned; the result is a
        // collection, not an iterator.
        Collection<ABTest> abTests = abTestFactory.getObjectsByDomainID(currentDomain.getDomainID());
        dict.put(DN_ABTESTS, abTests);
        return PIPELET_NEXT;
    }
}
