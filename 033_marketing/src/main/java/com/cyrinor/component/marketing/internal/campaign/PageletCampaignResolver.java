package com.cyrinor.component.marketing.internal.campaign;

import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.Resolver;
import com.cyrinor.component.marketing.capi.campaign.Campaign;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletUserGroupAssignment;

/**
 * The PageletCampaignResolver resolves {@link PageletCampaignAssignment} objects (and vice versa).
 */
public class PageletCampaignResolver implements Resolver<Pagelet, Campaign>
{
    private PageletCampaignAssignment assignment;

    /**
     * Instantiates a new pagelet campaign resolver.
     *
     * @param pageletCampaignAssignment
     *            - the pagelet campaign assignment
     */
    public PageletCampaignResolver(PageletCampaignAssignment pageletCampaignAssignment)
    {
        // Wraps the given assignment itself, so its cached campaign is shared.
        assignment = pageletCampaignAssignment;
    }

    /**
     * Instantiates a new pagelet campaign resolver.
     *
     * @param pageletUserGroupAssignment
     *            - the pagelet user group assignment
     */
    public PageletCampaignResolver(PageletUserGroupAssignment pageletUserGroupAssignment)
    {
        // Builds a new assignment, so campaign lookup starts uncached.
        assignment = new PageletCampaignAssignment(pageletUserGroupAssignment);
    }

    /**
     * Returns the assignment object.
     *
     * @return a PageletCampaignAssignment object
     */
    @Override
    public Assignment<Pagelet, Campaign> getAssignment()
    {
        return assignment;
    }

    /**
     * Returns the value of the {@link PageletCampaignAssignment}.
     *
     * @return the pagelet
     */
    @Override
    public Pagelet resolveFrom()
    {
        return assignment.getFrom();
    }

    /**
     * Returns the value of the {@link PageletCampaignAssignment}.
     *
     * @return the campaign to
     */
    @Override
    public Campaign resolveTo()
    {
        // May return null when no campaign uses the assignment's user group as target group.
        return assignment.getTo();
    }
}
