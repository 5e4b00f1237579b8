package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;

import javax.inject.Inject;

/**
 * The <code>GetABTestTargetGroupUserGroups</code> returns the target UserGroups of an AB Test.
 */
public class GetABTestTargetGroupUserGroups extends Pipelet
{
    /**
     * DN_ABTEST the dictionary name for <code>ABTest</code>, whose target user groups are returned.
     */
    public static final String DN_ABTEST = "ABTest";

    /**
     * DN_USER_GROUPS_ITERATOR the dictionary name for the returned user groups iterator of the target groups of the AB
     * Test
     */
    public static final String DN_USER_GROUPS_ITERATOR = "UserGroups";

    @Inject
    private ABTestMgr abTestMgr;

    /**
     * Returns the target usergroups of the abtest using provided dictionary name for <code>ABTest</code>. The
     * returned dictonary name for the {@link java.util.Iterator} containing the target usergroups of the provided
     * <code>ABTest</code> is {@link #DN_USER_GROUPS_ITERATOR}
     *
     * @throws com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        ABTest abTest = (ABTest)dict.getRequired(DN_ABTEST);
        // The manager result is stored as is, so the output may be empty when the test has no
        // target user groups.
        dict.put(DN_USER_GROUPS_ITERATOR, abTestMgr.getABTestTargetGroupUserGroups(abTest));
        return PIPELET_NEXT;
    }
}
