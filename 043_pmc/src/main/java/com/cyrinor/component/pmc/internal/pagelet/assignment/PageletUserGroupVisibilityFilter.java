/*
 * Decides a pagelet's visibility from its user-group assignments. Only assignments in the domains
 * the content sharing helper reports are counted; with none the reply is NEUTRAL. If the current
 * user belongs to any assigned group the reply is ACCEPT. Otherwise any assignment whose group's
 * domain ID is a prefix of the channel site's domain UUID, or whose group ID lacks the
 * "Promotion_" prefix, yields DENY. NEUTRAL is returned only when every group is a "Promotion_"
 * group from another domain.
 */
package com.cyrinor.component.pmc.internal.pagelet.assignment;

import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupProvider;
import com.cyrinor.beehive.core.capi.util.DomainPredicate;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletVisibilityFilter;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletVisibilityFilterReply;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPO;

import java.util.Collection;

import javax.inject.Inject;

public class PageletUserGroupVisibilityFilter implements PageletVisibilityFilter
{
    @Inject
    private ContentSharingHelperProvider provider;

    /**
     * Injection happens here so that provider is set for instances built with new; decide reads
     * provider without a null check.
     */
    public PageletUserGroupVisibilityFilter()
    {
        super();
        NamingMgr.injectMembers(this);

    }

    /**
     * The pagelet must be a PageletPO, or the cast throws ClassCastException. Collections2.filter
     * returns a live filtered view, so the domain test runs again on each pass over assignments.
     */
    @SuppressWarnings("unchecked")
    @Override
    public PageletVisibilityFilterReply decide(Pagelet pagelet)
    {
        ContentSharingHelper csh = provider.get();
        DomainPredicate<PersistentObject> domainPredicate = new DomainPredicate<PersistentObject>(
                        csh.getDomainsAsSet());
        Collection<PageletUserGroupAssignmentPO> assignments = Collections2
                        .filter(((PageletPO)pagelet).getPageletUserGroupAssignmentPOs(), domainPredicate);
        if (assignments == null || assignments.isEmpty())
        {
            return PageletVisibilityFilterReply.NEUTRAL;
        }
        Collection<UserGroup> currentUserUserGroups = getCurrentUserGroups();
        for (Assignment<Pagelet, UserGroup> assignment : assignments)
        {
            if (currentUserUserGroups.contains(assignment.getTo()))
            {
                return PageletVisibilityFilterReply.ACCEPT;
            }
        }
        String ChannelSiteDomainUUID = Request.getCurrent().getChannelSite().getDomain().getUUID();
        for (Assignment<Pagelet, UserGroup> assignment : assignments)
        {
            UserGroup assignmentTo = assignment.getTo();
            if (ChannelSiteDomainUUID.startsWith(assignmentTo.getDomainID()) || !assignmentTo.getID().startsWith("Promotion_"))
            {
                return PageletVisibilityFilterReply.DENY;
            }
        }
        return PageletVisibilityFilterReply.NEUTRAL;
    }

    private static Collection<UserGroup> getCurrentUserGroups()
    {
        UserGroupProvider provider = NamingMgr.getProvider(UserGroupProvider.class);
        return provider.getCurrentUserUserGroups();
    }
}
