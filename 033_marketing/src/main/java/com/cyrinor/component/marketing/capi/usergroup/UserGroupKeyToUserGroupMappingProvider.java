package com.cyrinor.component.marketing.capi.usergroup;

import com.cyrinor.beehive.core.capi.common.Provider;
import com.cyrinor.beehive.core.capi.user.UserGroup;

/**
 * This interface provides the resolving of persistent user group keys to their representative user group instances.
 */
public interface UserGroupKeyToUserGroupMappingProvider extends Provider
{
    /**
     * Returns a user group instance associated to the given user group key.
     * @param userGroupKey A user group key
     * @return A user group instance
     */
    public UserGroup resolve(final String userGroupKey);
}
