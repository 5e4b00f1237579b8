package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;

import javax.inject.Inject;

/**
 * This pipelet adds a user group to the A/B test target group.
 */
@Deprecated
public class AddUserGroupToABTestTargetGroup extends Pipelet
{
    public static final String DN_USER_GROUP = "UserGroup";
    public static final String DN_ABTEST = "ABTest";

    @Inject
    private ABTestMgr abTMgr;

    /**
     * Adds the passed user group of the dictionary to the target group of the
     * test.
     *
     * @param dict
     *            the dictionary which contains the user group and the A/B
     *            Test keys
     * @return return code of the pipelet
     */
    @Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        // Both dictionary entries are mandatory; a missing test or user group stops the pipelet
        // before the manager is called.
        final ABTest abTest = (ABTest) dict.getRequired(DN_ABTEST);
        final UserGroup userGroup = (UserGroup) dict.getRequired(DN_USER_GROUP);

        // The manager performs the whole change; this pipelet only reads inputs and always
        // continues with the next node.
        abTMgr.addUserGroupToABtestTargetGroup(abTest, userGroup);

        return PIPELET_NEXT;
    }
}
