package com.cyrinor.component.marketing.internal.abtest.assignment;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignmentLookupStrategy;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletVisibilityFilter;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletVisibilityFilterReply;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Pagelet visibility filter for handling A/B testing.
 *
 */
public class PageletABTestGroupVisibilityFilter implements PageletVisibilityFilter
{

    @Inject
    private ABTestMgr abTestMgr;

    @Inject
    private ContentSharingProvider contentSharingProvider;

    @Inject
    private AssignmentStrategyProvider assignmentStrategyProvider;

    @SuppressWarnings("unchecked")
    @Override
    public PageletVisibilityFilterReply decide(final Pagelet pagelet)
    {
        final Application app = (Application)AppContextUtil.getCurrentAppContext().getVariable("Application");

        final AssignmentStrategy assignmentStrategy = assignmentStrategyProvider.getAssignmentStrategy(app,
                        Pagelet.class, ABTestGroup.class);

        // The lookup strategy is taken without a concrete pagelet or group; its search parameters
        // are set on it afterwards, so the domain and source pagelet must be set before
        // getAssignments is called.
        final PageletAssignmentLookupStrategy<ABTestGroup> assignmentLookupStrategy = (PageletAssignmentLookupStrategy)assignmentStrategy.getAssignmentLookupStrategy(
                        (Pagelet)null, (ABTestGroup)null);

        final Domain domain = contentSharingProvider.getContentRepositoryDomainByCurrentApplication();
        assignmentLookupStrategy.setSearchParameterDomain(domain);
        assignmentLookupStrategy.setSearchParameterFrom(pagelet);
        final Collection<? extends Assignment<Pagelet, ABTestGroup>> assignments = assignmentLookupStrategy.getAssignments();

        final Collection<ABTestGroup> abTestGroups = abTestMgr.getAssignedABTestGroupsFromSession();

        return decide(assignments, abTestGroups);
    }

    /**
     * Each test is judged on its own: a test is ACCEPT if any of its assignments accepts, else
     * DENY if any denies. One DENY test denies the pagelet, otherwise one ACCEPT test accepts it,
     * otherwise the reply is NEUTRAL. For example, groups A1 (deny) and A2 (accept) of test A plus
     * B1 (deny) of test B give DENY through B.
     */
    public PageletVisibilityFilterReply decide(final Collection<? extends Assignment<Pagelet, ABTestGroup>> assignments,
                    final Collection<ABTestGroup> aBTestGroupsOfUser)
    {
        // Null or empty assignments mean the pagelet is not under any A/B test, so the reply is
        // NEUTRAL.
        if (assignments != null && !assignments.isEmpty())
        {
            // convert collection to a map for easier retrieval
            final Map<String, ABTestGroup> abTestToUserAssignedGroupMap = getAbTestToUserAssignedGroupMap(aBTestGroupsOfUser);
            // init abTestToFilterReplyMap before looping over the assignments
            final Map<String, PageletVisibilityFilterReply> abTestToFilterReplyMap = new HashMap<>();
            for (Assignment<Pagelet, ABTestGroup> assignment : assignments)
            {
                PageletVisibilityFilterReply reply = checkVisibility(assignment.getTo(), abTestToUserAssignedGroupMap);
                if (reply == PageletVisibilityFilterReply.ACCEPT)
                {
                    // ACCEPT overwrites an earlier DENY for the same test, so the order of
                    // assignments does not matter.
                    abTestToFilterReplyMap.put(assignment.getTo().getTest().getUUID(), reply);
                }
                else if (reply == PageletVisibilityFilterReply.DENY)
                {
                    PageletVisibilityFilterReply abTestReply = abTestToFilterReplyMap.get(assignment.getTo().getTest().getUUID());
                    // A DENY is stored only when nothing is recorded yet, so it never replaces an
                    // ACCEPT already found for this test.
                    if (abTestReply == null)
                    {
                        // this is the first reply for the same ab test
                        abTestToFilterReplyMap.put(assignment.getTo().getTest().getUUID(), reply);
                    }
                }
            }
            // if one of the replies to an ab test returned DENY the final reply is DENY
            if (abTestToFilterReplyMap.values().contains(PageletVisibilityFilterReply.DENY))
            {
                return PageletVisibilityFilterReply.DENY;
            }
            // if none of the replies to an ab test returned DENY and one of the replies to an ab test returned ACCEPT the final reply is ACCEPT
            else if (abTestToFilterReplyMap.values().contains(PageletVisibilityFilterReply.ACCEPT))
            {
                return PageletVisibilityFilterReply.ACCEPT;
            }
        }

        // Also reached when every assignment belongs to an inactive test, because NEUTRAL replies
        // are never stored.
        return PageletVisibilityFilterReply.NEUTRAL;
    }

    private PageletVisibilityFilterReply checkVisibility(final ABTestGroup abTestGroupAssignedToPagelet,
                    final Map<String, ABTestGroup> abTestToUserAssignedGroupMap)
    {
        // Groups of inactive tests have no effect on visibility.
        if (!abTestMgr.isABTestActive(abTestGroupAssignedToPagelet.getTest()))
        {
            return PageletVisibilityFilterReply.NEUTRAL;
        }

        // check if the user has participated in the ABTest that the given abTestGroupAssignedToPagelet is assigned to
        final ABTestGroup abTestGroupAssignedToUser = abTestToUserAssignedGroupMap
                        .get(abTestGroupAssignedToPagelet.getTest().getUUID());

        // - the pagelet is of control group then it's visible if user was assigned to control group or user wasn't assigned at all
        // - for all other pagelets are visible only if user is assigned to one of the group assigned to them
        if (abTestGroupAssignedToPagelet.isControlGroup())
        {
            // A control group pagelet is shown to users with no group in this test and hidden only
            // from users in another group of the same test.
            if ((abTestGroupAssignedToUser != null)
                            && !abTestGroupAssignedToUser.getUUID().equals(abTestGroupAssignedToPagelet.getUUID()))
            {
                return PageletVisibilityFilterReply.DENY;
            }
            else
            {
                return PageletVisibilityFilterReply.ACCEPT;
            }
        }
        else
        {
            // A non-control pagelet is shown only to users whose group in this test is exactly the
            // pagelet's group.
            if ((abTestGroupAssignedToUser != null)
                            && abTestGroupAssignedToUser.getUUID().equals(abTestGroupAssignedToPagelet.getUUID()))
            {
                return PageletVisibilityFilterReply.ACCEPT;
            }
            else
            {
                return PageletVisibilityFilterReply.DENY;
            }
        }
    }

    /**
     * Maps test UUID to the user's group in that test. If the user holds several groups of one
     * test, only the first is kept and an error is logged, so the visibility result depends on the
     * collection's order.
     */
    private Map<String, ABTestGroup> getAbTestToUserAssignedGroupMap(final Collection<ABTestGroup> abTestGroupsAssignedToUser)
    {
        final Map<String, ABTestGroup> abTestToUserAssignedGroupMap = new HashMap<>();
        for (ABTestGroup abTestGroupAssignedToUser : abTestGroupsAssignedToUser)
        {
            final String abTestUUID = abTestGroupAssignedToUser.getTest().getUUID();
            if (abTestToUserAssignedGroupMap.get(abTestUUID) != null)
            {
                Logger.error(this,
                                "It seems that the current user participates in more than one abtest group in the same test! Please check AB Test {} ",
                                abTestGroupAssignedToUser.getTest().getDisplayName());
            }
            else
            {
                // add only the first ab test group per ab test in the map
                abTestToUserAssignedGroupMap.put(abTestUUID, abTestGroupAssignedToUser);
            }
        }
        return abTestToUserAssignedGroupMap;
    }
}
