package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;

import javax.inject.Inject;

/**
 * Creates an A/B test group for a given AB test.
 *
 */
public class CreateABTestGroup extends Pipelet
{
    /**
     * Dictionary key for marking an A/B test
     */
    private static final String DN_ABTEST = "ABTest";

    /**
     * Dictionary key for marking an A/B test group
     */
    private static final String DN_ABTEST_GROUP = "ABTestGroup";

    @Inject
    private ABTestMgr abTestMgr;

    /**
     * Executes this Pipelet. Create a A/B test group for a given AB test and
     * puts it into the dictionary.
     *
     * @param dict
     *            the Pipeline Dictionary, containing the A/B test
     *
     */
    @Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        // get A/B test from dictionary
        final ABTest abTest = (ABTest) dict.getRequired(DN_ABTEST);

        // create group
        dict.put(DN_ABTEST_GROUP, abTestMgr.createABTestGroup(abTest));

        // Always continues with the next node; creation problems surface only as exceptions from
        // the manager.
        return PIPELET_NEXT;
    }
}
