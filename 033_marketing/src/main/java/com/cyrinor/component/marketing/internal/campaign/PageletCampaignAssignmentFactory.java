package com.cyrinor.component.marketing.internal.campaign;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.foundation.capi.assignment.AssignmentFactory;
import com.cyrinor.component.marketing.capi.campaign.Campaign;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletUserGroupAssignment;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPOFactory;

import java.util.Collection;

/**
 * The assignment factory for {@link PageletCampaignAssignment}s.
 */
public class PageletCampaignAssignmentFactory implements AssignmentFactory<PageletCampaignAssignment>
{
    PageletUserGroupAssignmentPOFactory factory;
    private Pagelet pagelet;
    private Campaign campaign;

    public PageletCampaignAssignmentFactory(Pagelet aPagelet, Campaign aCampaign)
    {
        campaign = aCampaign;
        pagelet  = aPagelet;
    }

    /**
     * Creates a new {@link PageletCampaignAssignment}.
     * 
     * @param domain
     *            {@link Domain} new object to be stored in.
     *            
     * @return A new {@link PageletCampaignAssignment} object.
     * 
     * @see com.cyrinor.component.foundation.capi.assignment.AssignmentFactory#create(com.cyrinor.beehive.core.capi.domain.Domain)
     */
    @Override
    public PageletCampaignAssignment create(Domain domain)
    {
        // The campaign's target group must be non-null; the stored record links the pagelet to
        // that group, not to the campaign itself.
        UserGroup userGroup = campaign.getTargetGroup();
        PageletUserGroupAssignment origin =
                        getFactory().create(domain, userGroup.getID(), userGroup.getDomainID(), (PageletPO)pagelet);
        return new PageletCampaignAssignment(origin);
    }

    /**
     * Pagelet assignments can not be updated. Therefore the parameter is returned. 
     * 
     * @param assignment
     *            object which will be updated.
     *            
     * @return assignment to update
     * 
     * @see com.cyrinor.component.foundation.capi.assignment.AssignmentFactory#update(com.cyrinor.component.foundation.capi.assignment.Assignment)
     */
    @Override
    public PageletCampaignAssignment update(PageletCampaignAssignment assignment)
    {
        // Returned unchanged; nothing is persisted.
        return assignment;
    }

    /**
     * Removes the persistent object which represents the assignment.
     * 
     * @param assignment {@link Assignment} which to be removed.
     * 
     * @see com.cyrinor.component.foundation.capi.assignment.AssignmentFactory#delete(com.cyrinor.component.foundation.capi.assignment.Assignment)
     */
    @Override
    public void delete(PageletCampaignAssignment assignment)
    {
        // Removes the one persistent record behind this assignment; the cast requires it to be a
        // PersistentObjectPO.
        PageletUserGroupAssignment delegate = assignment.getPageletUserGroupAssignment();
        ((PersistentObjectPO) delegate).remove();
    }

    /**
     * Removes the persistent object which represents the assignment from the specific {@link Domain}.
     * 
     * @param assignment
     *            {@link Assignment} to be removed.
     * @param domain
     *            {@link Domain} to be removed from
     * 
     * @see com.cyrinor.component.foundation.capi.assignment.AssignmentFactory#delete(com.cyrinor.component.foundation.capi.assignment.Assignment,
     *      com.cyrinor.beehive.core.capi.domain.Domain)
     */
    @Override
    public void delete(PageletCampaignAssignment assignment, Domain domain)
    {
        // Removes every record matching the pagelet, user group and domain of this assignment, so
        // duplicates are deleted too; the domain parameter is not used in the query, only the
        // assignment's own domain ID.
        String where = "pageletUUID=? and userGroupID=? and userGroupDomainID=? and domainID=?";
        PageletUserGroupAssignment origin = assignment.getPageletUserGroupAssignment();
        Object[] bindings =
                {origin.getPagelet().getUUID(), origin.getUserGroup().getID(), origin.getUserGroup().getDomainID(),
                 origin.getDomainID()};
        Collection<? extends PersistentObjectPO> persistentObjects = getFactory().getObjectsBySQLWhere(where, bindings);
        for (PersistentObjectPO po : persistentObjects)
        {
            po.remove();
        }
    }

    private PageletUserGroupAssignmentPOFactory getFactory()
    {
        if (factory == null)
        {
            factory = NamingMgr.getInstance().lookupFactory(PageletUserGroupAssignmentPO.class);
        }
        return factory;
    }

}
