/*
 * Creates, updates and deletes pagelet–user group assignments for one pagelet and one user group
 * fixed at construction. Creation and removal go through the shared persistent-object factory,
 * while updates copy whichever stored side is non-null onto an existing assignment. Update and
 * delete both expect the persistent assignment type and log an error when handed another type.
 */
package com.cyrinor.component.pmc.internal.pagelet.usergroup;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentFactory;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletUserGroupAssignment;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPOFactory;

import java.util.Objects;

/**
 * Implementation of AssignmentFactory to handle pagelet-user group assignments.
 *
 */
public class PageletUserGroupAssignmentFactory implements AssignmentFactory<Assignment<Pagelet, UserGroup>> {

    
    private Pagelet from;
    private UserGroup to;
    
    /**
     * Looked up once when the class is initialised and shared by every instance of this factory.
     */
    private static final PageletUserGroupAssignmentPOFactory FACTORY = (PageletUserGroupAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(PageletUserGroupAssignmentPO.class);

    
    
    /**
     * Constructor to set pagelet and user group.
     * 
     * @param from pagelet side of the new assignment
     * @param to user group side of the new assignment
     */
    public PageletUserGroupAssignmentFactory(final Pagelet from, final UserGroup to) {
        this.from = from;
        this.to = to;
    }
    
    
    @Override
    public PageletUserGroupAssignment create(Domain domain) {
        // Both sides are checked only here, since update accepts either side being null.
        Objects.requireNonNull(from,"I need a pagelet to create a pagelet-usergroup assignment.");
        Objects.requireNonNull(to,"I need a usergroup to create a pagelet-usergroup assignment.");
        
        // The pagelet must be the persistent PageletPO type for this cast; the user group is
        // passed as its ID together with the UUID of its domain.
        return FACTORY.create(domain, to.getID(), to.getDomain().getUUID(), (PageletPO)from);
    }

    public Assignment<Pagelet, UserGroup> update(Assignment<Pagelet, UserGroup> assignment) {
        if (!(assignment instanceof PageletUserGroupAssignmentPO)) {
            Logger.error(this, "Please customize pagelet-usergroup assignment factory.");
        }
        // A null side leaves that part of the assignment unchanged, so a factory built with only a
        // user group re-targets just the group.
        if (from != null) {
            PageletUserGroupAssignmentPO.class.cast(assignment).setPagelet(from);
        }
        if (to != null) {
            PageletUserGroupAssignmentPO.class.cast(assignment).setUserGroupDomainID(to.getDomainID());
            PageletUserGroupAssignmentPO.class.cast(assignment).setUserGroupID(to.getID());
        }
        
        return assignment;
    }

    @Override
    public void delete(Assignment<Pagelet, UserGroup> assignment) {
        // Passes a null domain; the two-argument delete never reads its domain argument.
        delete(assignment,null);
    }

    @Override
    public void delete(Assignment<Pagelet, UserGroup> assignment, Domain domain) {
        if (assignment instanceof PageletUserGroupAssignmentPO) {
            PageletUserGroupAssignmentPO.class.cast(assignment).remove();
        }
        else {
            Logger.error(this, "Please customize pagelet-usergroup assignment factory.");
        }
    }

}
