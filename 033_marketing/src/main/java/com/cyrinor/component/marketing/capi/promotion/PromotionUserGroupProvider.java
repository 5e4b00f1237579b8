package com.cyrinor.component.marketing.capi.promotion;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.user.UserGroup;

import java.util.Set;

/**
 * Provides UserGroups
 */
public interface PromotionUserGroupProvider
{

    /**
     * Returns a set of UserGroups
     *
     * @param application Application object.
     *
     * @deprecated use {@link #getCurrentUserGroups()}
     *
     * @return Set<UserGroup> the userGroups
     * @throws NullPointerException if application param is null
     */
    @Deprecated
    Set<UserGroup> getUserGroups(Application application) throws NullPointerException;

    /**
     * Returns a set of UserGroups for the current User.
     *
     * @return Set<UserGroup> the userGroups
     */
    Set<UserGroup> getCurrentUserGroups();
}
