/*
 * Removes the user group taken from the "UserGroup" slot by calling the injected UserGroupMgr,
 * then continues with PIPELET_NEXT.
 */
package com.cyrinor.component.b2b.pipelet.util;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;

import javax.inject.Inject;

/**
 * This pipelet removes a user group
 */
public class RemoveUserGroup extends Pipelet
{
    /**
     * Nothing in this class assigns this field, so execute relies on it being injected.
     */
    @Inject
    private UserGroupMgr userGroupMgr;

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        UserGroup userGroup = (UserGroup) dict.getRequired("UserGroup");
        userGroupMgr.removeUserGroup(userGroup);
        return PIPELET_NEXT;
    }
}
