/*
 * Supplies the campaign user groups of the user behind the current session. The public method
 * resolves the current application and hands it to the private one. The private method asks the
 * user group provider for the current user's groups of CampaignUserGroupType and copies them into
 * a new set, timing the lookup with a performance sensor.
 */
package com.cyrinor.component.marketing.internal.campaign;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.performance.PerformanceMgr;
import com.cyrinor.beehive.core.capi.performance.RuntimeSensor;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.request.SessionMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupProvider;
import com.cyrinor.component.marketing.capi.campaign.CampaignUserGroupProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Provides default implementation for {@link CampaignUserGroupProvider}.
 * 
 */
public class CampaignUserGroupProviderImpl implements CampaignUserGroupProvider
{
    /**
     * Field-injected collaborators; this class has no lookup fallback, so each must be injected
     * before a call.
     */
    @Inject
    private UserGroupProvider userGroupProvider;
    @Inject
    private SessionMgr sessionMgr;
    @Inject
    private PerformanceMgr performanceMgr;
    @Inject
    private CurrentApplicationProvider currentApplicationProvider;

    @Override
    public Set<UserGroup> getCurrentUserGroups()
    {
        return getCurrentUserGroups(currentApplicationProvider.get());
    }

    /**
     * Returns the campaign user groups of the current user.
     * <p>
     *
     * @param application
     *            The current application.
     * @return The unique set of campaign user groups; empty if there is no current session. Never null.
     */
    private Set<UserGroup> getCurrentUserGroups(Application application)
    {
        // performance tests
        try (RuntimeSensor sensor = performanceMgr.start("CLASS", "CampaignUserGroupProviderImpl.getUserGroups()"))
        {
            // The try-with-resources block closes the sensor on both returns, including the early
            // one for a missing session.
            Session session = sessionMgr.getCurrentSession();

            if (session == null)
            {
                // This branch returns the immutable empty set, while the other path returns a
                // fresh mutable HashSet, so callers cannot count on being able to change the
                // result.
                return Collections.emptySet();
            }

            Collection<UserGroup> currentUserUserGroups = userGroupProvider
                            .getCurrentUserUserGroupsByType(CampaignUserGroupType.INSTANCE);

            // Sizing the set to the source collection avoids rehashing; copying into a HashSet
            // collapses groups that are equal to each other.
            Set<UserGroup> userGroups = new HashSet<>(currentUserUserGroups.size());

            userGroups.addAll(currentUserUserGroups);
            return userGroups;
        }
    }

}
