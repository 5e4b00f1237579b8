package com.cyrinor.component.marketing.internal.promotion;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.performance.PerformanceMgr;
import com.cyrinor.beehive.core.capi.performance.RuntimeSensor;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.request.SessionMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupProvider;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.capi.provider.CurrentCustomerBOProvider;
import com.cyrinor.component.customer.orm.capi.CustomerSegmentConsumerGroupProvider;
import com.cyrinor.component.customer.segment.capi.provider.CustomerSegmentBOProvider;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.marketing.capi.promotion.PromotionUserGroupProvider;
import com.cyrinor.component.marketing.capi.usergroup.UserGroupKeyToUserGroupMappingProvider;
import com.cyrinor.component.marketing.capi.usergroup.UserGroupParentGroupsCacheProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Provides the user groups for a promotion calculation: the promotion user groups of the current user
 * and the user groups of the current customer's segments including their parent groups. User groups
 * that have been excluded for the current session are removed.
 */
public class PromotionUserGroupProviderImpl implements PromotionUserGroupProvider
{
    @Inject
    private UserGroupProvider userGroupProvider;

    @Inject
    private SessionMgr sessionMgr;

    @Inject
    private PerformanceMgr performanceMgr;

    @Inject
    private CurrentApplicationProvider currentApplicationProvider;

    @Inject
    private CurrentCustomerBOProvider currentCustomerProvider;

    @Inject
    private CustomerSegmentBOProvider customerSegmentProvider;

    @Inject
    private UserGroupParentGroupsCacheProvider userGroupParentGroupsCacheProvider;

    @Inject
    private UserGroupKeyToUserGroupMappingProvider userGroupKeyToUserGroupMappingProvider;

    @Inject
    private CustomerSegmentConsumerGroupProvider consumerGroupProvider;

    @Override
    @Deprecated
    public Set<UserGroup> getUserGroups(final Application application)
    {
        return getCurrentUserGroups(application);
    }

    @Override
    public Set<UserGroup> getCurrentUserGroups()
    {
        Application currentApplication = (Application)currentApplicationProvider.get();
        return getCurrentUserGroups(currentApplication);
    }

    private Set<UserGroup> getCurrentUserGroups(final Application application)
    {
        // The sensor is closed by try-with-resources on every exit, including the early return
        // without a session.
        try (RuntimeSensor sensor = performanceMgr.start("CLASS", "PromotionCalculationUserGroupProviderImpl.getUserGroups()"))
        {
            Session currentSession = sessionMgr.getCurrentSession();
            if (null == currentSession)
            {
                // Without a session no excluded keys can be read, so no groups are returned at
                // all, not even the user's own.
                return Collections.emptySet();
            }

            Collection<UserGroup> currentUserUserGroups = userGroupProvider.getCurrentUserUserGroupsByType(PromotionUserGroupType.INSTANCE);
            CustomerBO currentCustomerBO = currentCustomerProvider.getCurrentCustomerBO();
            Collection<CustomerSegmentBO> currentSegmentBOs = customerSegmentProvider.getCustomerSegmentBOs(currentCustomerBO);
            Set<UserGroup> customerSegmentBOUserGroups = getUserGroupsFromCustomerSegmentBOs(application, currentSegmentBOs);

            // The set is sized for both sources; a group found in both is kept once.
            Set<UserGroup> userGroups = new HashSet<>(currentUserUserGroups.size() + customerSegmentBOUserGroups.size());
            userGroups.addAll(currentUserUserGroups);
            userGroups.addAll(customerSegmentBOUserGroups);
            // Exclusion runs last so that it also removes groups that came from customer segments,
            // not only the user's own groups.
            removeExcludedPromotionUserGroups(userGroups, currentSession);

            return userGroups;
        }
    }

    private Set<UserGroup> getUserGroupsFromCustomerSegmentBOs(final Application application,
                    Collection<CustomerSegmentBO> currentSegmentBOs)
    {
        // The capacity is only a hint, since each segment adds its group together with all of its
        // parents.
        Set<UserGroup> userGroups = new HashSet<>(currentSegmentBOs.size() * 2);
        for (CustomerSegmentBO customerSegmentBO : currentSegmentBOs)
        {
            UserGroup userGroup = getUserGroupFromCustomerSegmentBO(application, customerSegmentBO);
            // Segments without a user group are skipped and add nothing.
            if (null == userGroup)
            {
                continue;
            }

            // Parent groups are added too, so a promotion bound to a parent group also applies to
            // members of a child segment.
            userGroups.addAll(userGroupParentGroupsCacheProvider.getAllParentUserGroups(userGroup));
        }

        return userGroups;
    }

    /**
     * Get a user group from a customer segment business object.
     * First try to get it from the persistent object extension of the business object.
     * If this is not possible because there is no persistent object extension or because its
     * persistent object is not a consumer group, this checks whether there is a consumer group for the
     * customer segment. In this case, the user group of the consumer group is returned.
     *
     * @param application The application to check for a consumer group.
     * @param customerSegmentBO The customer segment from which to return the user group.
     * @return The user group of a segment, {@code null} if none can be found
     */
    private UserGroup getUserGroupFromCustomerSegmentBO(final Application application, CustomerSegmentBO customerSegmentBO)
    {
        PersistentObjectBOExtension ext = customerSegmentBO.getExtension(PersistentObjectBOExtension.class);
        PersistentObject po = null;
        if (ext != null)
        {
            // The assignment inside the condition keeps the persistent object, which is only used
            // when it is a consumer group.
            if ((po = ext.getPersistentObject()) instanceof ConsumerGroup)
            {
                UserGroup ug = ((ConsumerGroup)po).getUserGroup();
                return ug;
            }
        }

        // Fallback when the extension is missing or does not hold a consumer group; the lookup is
        // scoped to the application's domain.
        ConsumerGroup cg = consumerGroupProvider.getConsumerGroup(customerSegmentBO, application.getDomain());
        if (cg != null)
        {
            UserGroup ug = cg.getUserGroup();
            return ug;
        }

        return null;
    }

    private void removeExcludedPromotionUserGroups(Set<UserGroup> userGroups, final Session currentSession)
    {
        Set<UserGroup> excludedPromoUGs = new HashSet<>();
        // The unchecked cast assumes the session attribute is a set of key strings; a missing
        // attribute means nothing is excluded.
        Set<String> excludedPromoUGKeys = (Set<String>)currentSession.getObject("T_ExcludedPromotionUserGroupKeys");
        if(excludedPromoUGKeys != null)
        {
            excludedPromoUGKeys.forEach(promotionUserGroupKey ->
                                        {
                                            @SuppressWarnings("unchecked")
                                            Set<UserGroup> cached = userGroupParentGroupsCacheProvider.getUserGroupParentGroupCache().get(promotionUserGroupKey);
                                            if(cached != null)
                                            {
                                                excludedPromoUGs.addAll(cached);
                                            }
                                            else
                                            {
                                                // not cached yet, resolve the key and collect its parent groups
                                                UserGroup userGroup = userGroupKeyToUserGroupMappingProvider.resolve(promotionUserGroupKey);
                                                // Keys that cannot be resolved are ignored.
                                                if(userGroup != null)
                                                {
                                                    excludedPromoUGs.addAll(userGroupParentGroupsCacheProvider.getAllParentUserGroups(userGroup));
                                                }
                                            }
                                        });

            // Removal happens once, after all keys are collected, and changes the caller's set in
            // place.
            userGroups.removeAll(excludedPromoUGs);
        }
    }
}
