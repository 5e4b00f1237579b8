package com.cyrinor.component.marketing.internal.campaign;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroupType;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;
import com.cyrinor.component.marketing.capi.campaign.Campaign;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPOFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.inject.Inject;

/**
 * Lookup strategy for {@link PageletCampaignAssignment}s
 * The lookup capabilities are restricted to the following query parameters:
 * <ul>
 *   <li>PageletUUID</li>
 *   <li>userGroupID, userGroupDomainID</li>
 *   <li>domainID</li>
 * </ul>
 * Assignments that are marked as removed are ignored by the lookup.
 */
public class PageletCampaignAssignmentLookup implements AssignmentLookupStrategy<Pagelet, Campaign>
{
    private Campaign campaign;
    private Pagelet pagelet;
    private Domain domain;
    private PageletUserGroupAssignmentPOFactory poFactory;
    /**
     * True by default: a search domain with sharing enabled widens the query to all shared
     * domains.
     */
    private boolean searchForSharedAssignments = true;

    @Inject
    private ContentSharingHelperProvider provider;

    /**
     * Constructor of the lookup strategy, using the injectMembers method of the NamingMgr for
     * member injection
     */
    public PageletCampaignAssignmentLookup()
    {
        // Injection runs in the constructor, so provider is available as soon as the object
        // exists.
        NamingMgr.injectMembers(this);
    }
    
    /**
     * Returns the search result as an assignment.
     *
     * @return the search result as an assignment or null if no result
     */
    public Assignment<Pagelet, Campaign> getAssignment()
    {
        // Runs the full query twice when a result exists; which element counts as first follows
        // the query's iteration order.
        return getAssignments().isEmpty() ? null : getAssignments().iterator().next();
    }

    /**
     * Compiles the where clause corresponding to the query parameters and executes the factory
     * method getObjectsBySQLWhere
     * 
     * @return A Collection of all Assignments that match the search query
     *
     * @see com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy#getAssignments()
     */
    @Override
    public Collection<? extends Assignment<Pagelet, Campaign>> getAssignments()
    {
        StringBuilder where = new StringBuilder();
        ArrayList<String> bindings = new ArrayList<>();
        ArrayList<PageletCampaignAssignment> assignments = new ArrayList<>();

        // Each set parameter adds an AND condition; parameters left null do not constrain the
        // search.
        if (campaign != null)
        {
            // The campaign is located through its target group, so its target group must be
            // non-null.
            addToWhere(where, "userGroupID", campaign.getTargetGroup().getID(), bindings);
            addToWhere(where, "userGroupDomainID", campaign.getTargetGroup().getDomainID(), bindings);
        }
        if (pagelet != null)
        {
            addToWhere(where, "PageletUUID", pagelet.getUUID(), bindings);
        }
        if (domain != null)
        {
            if (searchForSharedAssignments)
            {
                ContentSharingHelper sharingHelper = provider.get(domain);
                if (sharingHelper.isSharingEnabled())
                {
                    // Matches any domain in the sharing set. An empty set produces "in ()", which
                    // the database may reject.
                    addToWhere(where, "DomainID", sharingHelper.getDomainsAsSet(), bindings);
                }
                else
                {
                    addToWhere(where, "DomainID", domain.getUUID(), bindings);
                }
            }
            else
            {
                addToWhere(where, "DomainID", domain.getUUID(), bindings);
            }
        }

        Collection<PageletUserGroupAssignmentPO> col;
        // With no parameters set every assignment is loaded, not only campaign ones; filtering
        // happens below.
        if (where.length() > 0)
        {
            col = getFactory().getObjectsBySQLWhere(where.toString(), bindings.toArray());
        }
        else
        {
            col = getFactory().getAllObjects();
        }

        // Only records whose user group is of the campaign user group type become results; others,
        // such as plain user group assignments, are skipped.
        for (PageletUserGroupAssignmentPO assignment : col)
        {
            // remove user group assignments that are marked as removed to ensure that these
            // assignments are ignored
            if (assignment.isRemoved())
            {
                continue;
            }
            // The user group must resolve; a missing group would fail here.
            UserGroupType type = assignment.getUserGroup().getUserGroupType();
            if (type.equals(CampaignUserGroupType.INSTANCE))
            {
                assignments.add(new PageletCampaignAssignment(assignment));
            }
        }
        return assignments;
    }

    /*
     * Adds a new item to the where clause (internal helper method) using an 'IN' clause.
     */
    private void addToWhere(StringBuilder where, String column, Collection<Domain> condition, ArrayList<String> values)
    {
        if (where.length() > 0)
        {
            where.append(" AND ");
        }

        where.append(column).append(" in (");
        // One placeholder per domain, comma separated; for two domains this appends "DomainID in
        // (?,?)" and adds both UUIDs in the same order.
        Iterator<Domain> i = condition.iterator();
        while (i.hasNext())
        {
            where.append("?");
            values.add(i.next().getUUID());
            if (i.hasNext())
            {
                where.append(",");
            }
        }

        where.append(")");
    }

    /*
     * Adds a new item to the where clause (internal helper method).
     */
    private void addToWhere(StringBuilder where, String column, String condition, ArrayList<String> values)
    {
        if (where.length() > 0)
        {
            where.append(" AND ");
        }

        where.append(column).append("=?");
        // Value is bound as a parameter, never concatenated into the SQL text.
        values.add(condition);
    }

    /*
     * Returns the factory for the platform specific persistent objects
     */
    private PageletUserGroupAssignmentPOFactory getFactory()
    {
        if (null == poFactory)
        {
            poFactory = NamingMgr.getInstance().lookupFactory(PageletUserGroupAssignmentPO.class);
        }
        return poFactory;
    }

    /**
     * Sets the 'from' object.
     *
     * @param pageletObject
     *            the 'from' object
     *            
     * @see com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy#setSearchParameterFrom(java.lang.Object)
     */
    @Override
    public void setSearchParameterFrom(Pagelet pageletObject)
    {
        pagelet = pageletObject;
    }

    /**
     * Sets the 'to' object.
     *
     * @param campaignObject
     *            the 'to' object
     *            
     * @see com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy#setSearchParameterTo(java.lang.Object)
     */
    @Override
    public void setSearchParameterTo(Campaign campaignObject)
    {
        campaign = campaignObject;
    }

    /**
     * The domain to be searched. This can have different semantics depending from
     * the strategy. May be applied to either the domain the assignment is bound to
     * the domain the participating objects belong to.
     * 
     * @param domainObject {@link Domain} in which to search.
     * 
     * @see com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy#setSearchParameterDomain(com.cyrinor.beehive.core.capi.domain.Domain)
     */
    @Override
    public void setSearchParameterDomain(Domain domainObject)
    {
        domain = domainObject;
    }

    /**
     * @see ContentSharingHelper
     * @param searchForSharedAssignments
     *            boolean which controls whether assignments assigned to
     *            shared domains should be found.
     */
    public void setSearchIncludeSharedDomains(boolean searchForSharedAssignments)
    {
        this.searchForSharedAssignments = searchForSharedAssignments;
    }

    /**
     * The content sharing helper used to determine shared domains from the
     * searched domain. <code>null</code> until the search domain is set
     * through calling the assignment lookup strategy's
     * {@link #setSearchParameterDomain(Domain)} method.
     * 
     * @return instance based on the searched domain, or <code>null</code> if no domain is set.
     */
    protected final ContentSharingHelper getContentSharingHelper()
    {
        // A new helper is obtained per call; it reflects the domain at call time.
        return domain != null ? provider.get(domain) : null;
    }
}
