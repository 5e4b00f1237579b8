package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.capi.abtest.ABTestConfigurationMgr;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;

import javax.inject.Inject;

/**
 * Pipelet checks if an ABTest is deletable.
 *
 */
public class IsABTestDeletable extends Pipelet
{
    /**
     * Input parameter for ABTest.
     */
    public static final String DN_ABTEST = "ABTest";

    /**
     * Output parameter for Session TTL.
     */
    public static final String DN_SESSION_TTL = "SessionTTL";

    /**
     * Injects {@link ABTestMgr}.
     */
    @Inject
    private ABTestMgr abTestMgr;

    /**
     * Injects {@link ABTestConfigurationMgr}.
     */
    @Inject
    private ABTestConfigurationMgr abTestConfigMgr;

    /**
     * Executes the pipelet.
     * <p>
     * Pipeline Input Parameter:
     * </p>
     * <p>
     * <b>Dictionary Input Parameter </b>
     * </p>
     * <ul>
     * <li><b>ABTest</b>: {@link ABTest}</li>
     * </ul>
     * <p>
     * Pipeline Output Parameter:
     * </p>
     * <p>
     * <b>Dictionary Output Parameter </b>
     * </p>
     * <ul>
     * <li><b>SessionTTL</b>: Session TTL from the AB test configuration, set if the test is not deletable</li>
     * </ul>
     *
     * @return Node <em>continue</em> or node <em>abort</em>
     * @throws PipeletExecutionException
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // getRequired fails the pipelet when no ABTest is in the dictionary, so the manager call
        // below never sees a missing input.
        ABTest abTest = (ABTest) dict.getRequired(DN_ABTEST);

        // The session TTL is exposed only on the error path, so the calling pipeline can report
        // how long a blocking session may still be alive; a deletable test adds no output.
        if (abTestMgr.isABTestDeletable(abTest))
            return PIPELET_NEXT;

        dict.put(DN_SESSION_TTL, abTestConfigMgr.getSessionTTL());
        return PIPELET_ERROR;
    }
}
