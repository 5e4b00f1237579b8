package com.cyrinor.component.marketing.internal.promotion.assignment;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.foundation.capi.assignment.AssignmentFactory;
import com.cyrinor.component.marketing.capi.promotion.assignment.PageletPromotionAssignment;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPOFactory;

import java.util.Collection;
import java.util.Iterator;

/**
 * Assignment factory creating, updating and deleting assignments between a pagelet and a promotion.
 */
public class PageletPromotionAssignmentFactory implements AssignmentFactory<PageletPromotionAssignment>
{
    
    private Pagelet from;
    private Promotion to;
    private PageletPromotionAssignmentPOFactory promotionPAFactory;
    private PageletUserGroupAssignmentPOFactory userGroupPAFactory;
    protected static final String PAGELET_ID = "pageletUUID";
    
    /**
     * This method is responsible to look up the factory for PageletPromotionAssignmentPO and stores
     * the factory internally for further cached usage. This occurs lazy on demand. 
     * @return the PageletPromotionAssignmentPOFactory
     */
    private PageletPromotionAssignmentPOFactory getPromotionPAFactory()
    {
        // Lazy lookup with no synchronization; concurrent first calls may each look up the
        // factory, and the last assignment wins.
        if (promotionPAFactory != null)
        {
            return promotionPAFactory;
        }
        promotionPAFactory = (PageletPromotionAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(PageletPromotionAssignmentPO.class);
        return promotionPAFactory;
    }
    
    /**
     * This method is responsible to look up the factory for the PageletUserGroupAssignmentPO and stores
     * the factory internally for further cached usage. 
     * @return the PageletUserGroupAssignmentPOFactory
     */
    private PageletUserGroupAssignmentPOFactory getUserGroupPAFactory()
    {
        if (userGroupPAFactory != null)
        {
            return userGroupPAFactory;
        }
        userGroupPAFactory = (PageletUserGroupAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(PageletUserGroupAssignmentPO.class);
        return userGroupPAFactory;
    }
    
    /**
     * Returns the from value
     * @return from
     */
    public Pagelet getFrom()
    {
        return from;
    }

    /**
     * sets the from
     * @param from
     */
    public void setFrom(Pagelet from)
    {
        this.from = from;
    }

    /**
     * @return to field
     */
    public Promotion getTo()
    {
        return to;
    }

    /**
     * sets a new value to the <code>to</code>
     * @param to 
     */
    public void setTo(Promotion to)
    {
        this.to = to;
    }

    /**
     * Generic empty constructor to initialize without setting parameters
     */
    public PageletPromotionAssignmentFactory()
    {
        this(null, null);
    }

    /**
     * Default constructor
     * @param from the Pagelet
     * @param to the Promotion
     */
    public PageletPromotionAssignmentFactory(Pagelet from, Promotion to)
    {
        super();
        setFrom(from);
        setTo(to);
    }

    @Override
    public PageletPromotionAssignment create(Domain domain)
    {
        if ((getTo() == null) || (getFrom() == null))
        {
            // Both ends must be set before creating; the no-argument constructor leaves them null
            // until the setters are called.
            throw new RuntimeException("Factory is not configured yet.");
        }
        // After the pagelet-promotion link exists, update adds the pagelet user group assignment
        // for the promotion's target group.
        return update(createWithoutUserGroupAssignment(domain));
    }
    
    /**
     * This method implements the creation of a PageletPromotionAssignmentPO without creating the
     * user group assignment of the pagelet. If an assignment between the configured pagelet and
     * promotion already exists in the given domain, the existing one is returned to avoid duplicates.
     * @param domain the domain of the assignment
     * @return the matching PageletPromotionAssignmentPO with the related Pagelet and Promotion
     */
    public PageletPromotionAssignment createWithoutUserGroupAssignment(Domain domain)
    {
        if ((getTo() == null) || (getFrom() == null))
        {
            throw new RuntimeException("Factory is not configured yet.");
        }
        /* create lookup strategy */
        PageletPromotionLookupStrategy promotionPALookup = new PageletPromotionLookupStrategy();
        promotionPALookup.setSearchParameterTo(getTo());
        promotionPALookup.setSearchParameterFrom(getFrom());
        promotionPALookup.setSearchParameterDomain(domain);
        // An existing assignment for the same pagelet, promotion and domain is reused, so repeated
        // create calls do not produce duplicates.
        final PageletPromotionAssignment newAssignment = (PageletPromotionAssignment)promotionPALookup.getAssignment();
        if (newAssignment != null)
        {
            return newAssignment;
        }
        else
        {
            // The casts require the configured pagelet and promotion to be the persistent
            // PageletPO and PromotionPO implementations.
            return getPromotionPAFactory().create(domain, (PageletPO)from, (PromotionPO)to);
        }
    }
    
    @Override
    public void delete(PageletPromotionAssignment assignment) 
    {
        // Deletes within the assignment's own domain.
        delete(assignment, assignment.getDomain());
    }
    
    @Override
    public void delete(PageletPromotionAssignment assignment, Domain domain) 
    {
        Iterator<?> pageletAssignmentPOs = getPromotionPAFactory().
                getObjectsBySQLWhere("uuid=? AND domainid=?", new Object[]{assignment.getUUID(), domain.getUUID()}).iterator();
        // The UUID is unique, so at most one row matches; when none matches, nothing is removed,
        // including user group assignments.
        if (pageletAssignmentPOs.hasNext())
        {
            PageletPromotionAssignmentPO promotionPA    = (PageletPromotionAssignmentPO)pageletAssignmentPOs.next();
            // These values are read before remove(), because the removed object is not used
            // afterwards.
            final String promotionUUID  = promotionPA.getPromotionUUID();
            final String pageletUUID    = promotionPA.getPageletID();
            final String promotionDomainID = promotionPA.getPromotion().getDomainID();
            promotionPA.remove();

            // find all PageletUserGroupAssignmentPOs of the pagelet in the domain which
            // refer to the target group of the promotion
            final Collection<?> pageletUserGroupAssignmentPOs = getUserGroupPAFactory().
                getObjectsBySQLWhere(
                    "     pageletuuid=? " +
                    "AND domainid=? " + 
                    "AND usergroupid IN (" +
                    "     SELECT p.targetgroupid" +
                    "     FROM promotion p" +
                    "     WHERE" + 
                    "      p.domainid = ?" +
                    "     AND p.UUID=? )", new Object[]{pageletUUID, domain.getUUID(), promotionDomainID, promotionUUID});                
            // finally delete PageletUserGroupAssignmentPOs 
            for (Object pageletUserGroupAssignment : pageletUserGroupAssignmentPOs)
            {
                ((PageletUserGroupAssignmentPO)pageletUserGroupAssignment).remove();
            } 
        }
    }
    
    @Override
    public PageletPromotionAssignment update(PageletPromotionAssignment assignment)
    {
        if (assignment == null)
        {
            throw new NullPointerException("The parameter 'assignment' is null.");
        }
        final Pagelet pagelet = assignment.getPagelet();
        final Promotion promotion = assignment.getPromotion();
        // If either end is missing, nothing is created and the assignment is returned unchanged.
        if ((pagelet != null) && (promotion != null))
        {
            // Scans the pagelet's existing user group assignments so the target group is assigned
            // at most once.
            Iterator<PageletUserGroupAssignmentPO> pugAss = ((PageletPO)pagelet).createPageletUserGroupAssignmentPOsIterator();
            boolean createPUGAss = true;
            final UserGroup targetGroup = promotion.getTargetGroup();
            while (pugAss.hasNext())
            {
                final PageletUserGroupAssignmentPO pugAs = pugAss.next();
                // A match needs both the user group ID and its domain ID, since the same group ID
                // may exist in several domains.
                if (targetGroup.getID().equals(pugAs.getUserGroupID()))
                {
                    if (targetGroup.getDomainID().equals(pugAs.getUserGroupDomainID()))
                    {
                        createPUGAss = false;
                        break;
                    }
                }
            }
            if (createPUGAss)
            {
                // Created in the assignment's domain, not in the target group's domain.
                getUserGroupPAFactory().create(assignment.getDomain(), targetGroup.getID(), targetGroup.getDomainID(), (PageletPO)pagelet);
            }
        }
        return assignment;
    }
}
