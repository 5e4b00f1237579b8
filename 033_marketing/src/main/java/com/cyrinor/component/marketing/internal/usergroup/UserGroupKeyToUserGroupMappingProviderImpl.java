/*
 * Resolves a marketing user group key into a UserGroup. It splits the key at "@" and passes the
 * begin part and the end part, in that order, to the user group manager. This matches the
 * "ID@domainID" keys that the parent-groups cache builds.
 */
package com.cyrinor.component.marketing.internal.usergroup;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.foundation.capi.common.StringSplitter;
import com.cyrinor.component.marketing.capi.usergroup.UserGroupKeyToUserGroupMappingProvider;

/**
 * Implementation for the marketing user group to user group object mapping.
 */
public class UserGroupKeyToUserGroupMappingProviderImpl implements UserGroupKeyToUserGroupMappingProvider,
                ObjectMapper<String, UserGroup>
{
    private static final StringSplitter splitter = new StringSplitter("@", 2);

    @Inject
    private UserGroupMgr userGroupMgr;

    // interface methods

    @Override
    public UserGroup resolve( String groupKey )
    {
        return userGroupMgr.getUserGroup(splitter.getBegin(groupKey), splitter.getEnd(groupKey));
    }
}
