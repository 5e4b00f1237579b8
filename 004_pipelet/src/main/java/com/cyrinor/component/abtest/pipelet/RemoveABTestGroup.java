package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;

import javax.inject.Inject;

/**
 * This pipelet removes a given ABTestGroup. <br>
 * Input parameter: ABTestGroup
 */
public class RemoveABTestGroup extends Pipelet
{
    /**
     * Input parameter: abTestGroup
     */
    public static final String DN_ABTEST_GROUP = "ABTestGroup";
    
    /**
     * The ABTestMgr which is needed to remove an ABTestGroup
     */
    @Inject
    private ABTestMgr abTestMgr;

    /**
     * This pipelet removes a given ABTestGroup. It has no pipelet configuration. <br>
     * Input parameter: ABTestGroup
     * 
     * @throws PipeletExecutionException
     *             An PipeletExecutionException
     *             if the pipelet fails.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        ABTestGroup abTestGroup = (ABTestGroup) dict.getRequired(DN_ABTEST_GROUP);
        // The group is removed without further checks; any assignment checks must run beforehand
        // in the pipeline.
        abTestMgr.removeABTestGroup(abTestGroup);
        return PIPELET_NEXT;
    }
}
