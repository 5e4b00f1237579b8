package com.cyrinor.component.marketing.internal.campaign;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.Resolver;
import com.cyrinor.component.marketing.capi.campaign.Campaign;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletUserGroupAssignment;

import java.util.Collection;

/**
 * The PageletCampaignAssignment is used to model a relationship of a pagelet and a campaign.
 * 
 * @see Pagelet
 * @see Campaign
 */
public class PageletCampaignAssignment implements Assignment<Pagelet, Campaign>
{
    /**
     * The pagelet/user-group assignment is the only state that defines identity; equals and
     * hashCode use it alone.
     */
    PageletUserGroupAssignment pageletUserGroupAssignment;
    CampaignPOFactory campaignFactory;
    Pagelet pagelet;
    Campaign campaign;

    /**
     * Constructor is used by the {@link PageletCampaignAssignmentLookup} while building several
     * instances of {@link Assignment} objects.
     *
     * @param aPageletUserGroupAssignment - underlying user group assignment object
     */
    public PageletCampaignAssignment(PageletUserGroupAssignment aPageletUserGroupAssignment)
    {
        // The campaign is not looked up here; getTo() resolves it on first access.
        pageletUserGroupAssignment = aPageletUserGroupAssignment;
    }

    /**
     * Returns the underlying pagelet user group assignment.
     *
     * @return The underlying pagelet user group assignment.
     */
    public PageletUserGroupAssignment getPageletUserGroupAssignment()
    {
        return pageletUserGroupAssignment;
    }

    /**
     * Returns serialized reference of the 'from' object.
     *
     * @return serialized representation of the 'from' object
     */
    public String getFromReferenceString()
    {
        return getFrom().getUUID();
    }

    /**
     * Returns serialized reference of the 'to' object.
     *
     * @return serialized representation of the 'to' object
     */
    public String getToReferenceString()
    {
        return getTo().getUUID();
    }

    /**
     * Returns the resolver responsible for this assignment.
     *
     * @return the resolver of this assignment
     */
    public Resolver<? extends Pagelet, ? extends Campaign> getResolver()
    {
        // A new resolver is created on each call, wrapping this same assignment.
        return new PageletCampaignResolver(this);
    }

    /**
     * Sets the resolver responsible for this assignment.
     *
     * @param resolver
     *            the resolver of this assignment
     */
    @SuppressWarnings({"unused", "rawtypes"})
    public void setResolver(Resolver<? extends Pagelet, ? extends Campaign> resolver)
    {
        // nothing to do
    }

    /**
     * Returns the 'from' object.
     *
     * @return the 'from' object
     */
    @Override
    public Pagelet getFrom()
    {
        return pageletUserGroupAssignment.getPagelet();
    }

    /**
     * Returns the 'to' object.
     *
     * @return the 'to' object
     */
    @Override
    public Campaign getTo()
    {
        // The campaign is found by matching the assignment's user group against the campaign's
        // target group and cached once found. A null user group or no match returns null and the
        // lookup is repeated on the next call.
        if (null == campaign)
        {
            UserGroup userGroup = pageletUserGroupAssignment.getUserGroup();
            if (userGroup != null)
            {
                String where = "targetGroupID=? and targetGroupDomainID=?";
                Object[] bindings = {userGroup.getID(), userGroup.getDomainID()};
                Collection<CampaignPO> col = getCampaignFactory().getObjectsBySQLWhere(where, bindings);
                if (!col.isEmpty())
                {
                    // If several campaigns share the target group, the first one returned by the
                    // query is taken.
                    campaign = col.iterator().next();
                }
            }
        }
        return campaign;
    }

    private CampaignPOFactory getCampaignFactory()
    {
        // Factory is fetched lazily from the naming manager on first use.
        if (campaignFactory == null)
        {
            campaignFactory = NamingMgr.getInstance().lookupFactory(CampaignPO.class);
        }
        return campaignFactory;
    }

    @Override
    public int hashCode()
    {
        // Kept consistent with equals, which compares only the underlying assignment.
        return pageletUserGroupAssignment.hashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Exact class match, so subclasses never equal this class.
        if (this.getClass() != obj.getClass())
        {
            return false;
        }
        return pageletUserGroupAssignment.equals(((PageletCampaignAssignment) obj).pageletUserGroupAssignment);
    }
}
