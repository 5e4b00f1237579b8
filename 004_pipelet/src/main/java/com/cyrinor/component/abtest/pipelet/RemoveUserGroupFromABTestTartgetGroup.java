package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;

import javax.inject.Inject;

/**
 * This pipelet removes an user group from the target group of an AB test.
 */
@Deprecated
public class RemoveUserGroupFromABTestTartgetGroup extends Pipelet
{
    /**
     * The dictionary input parameter for the usergroup
     */
    public static final String DN_USER_GROUP = "UserGroup";
    
    /**
     * The dictionary input parameter for the ABTest
     */
    public static final String DN_ABTEST = "ABTest";

    /**
     * Injected ABTestMgr.
     */
    @Inject
    private ABTestMgr mgr;

    /**
     * Removes the given user group from the target group of the given AB test. <br>
     * Dictionary input parameters: <code>ABTest</code> and <code>UserGroup</code> (required)<br>
     * 
     * @param dict
     *            Dictionary
     * @return <code>PIPELET_NEXT</code>
     * @throws PipeletExecutionException
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        ABTest abTest = (ABTest) dict.getRequired(DN_ABTEST);
        UserGroup userGroup = (UserGroup) dict.getRequired(DN_USER_GROUP);
        // Both inputs are required; getRequired stops the pipelet before the manager is called if
        // either is missing.
        mgr.removeUserGroupFromABTestTargetGroup(abTest, userGroup);

        return PIPELET_NEXT;
    }
}
