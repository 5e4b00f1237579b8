/*
 * Creates, deletes and re-points assignments between one constraint container and one entry point,
 * both fixed at construction. The persistence factory is looked up once through NamingMgr and is
 * used by every operation. create passes the domain and both UUIDs to that factory. delete removes
 * the assignment itself when the domains match; otherwise it searches by UUID and domain id and
 * removes the first match. update rewrites only the source or target IDs that differ from the
 * bound pair.
 */
package com.cyrinor.component.pmc.internal.constraint.assignment;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.foundation.capi.assignment.AssignmentFactory;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintCtnr;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;

import java.util.Iterator;

/**
 * Factory to create/update/delete a PageletConstraintCtnrPageletEntryPointAssignment.
 */
public class PageletConstraintCtnrPageletEntryPointAssignmentFactory
                implements AssignmentFactory<PageletConstraintCtnrPageletEntryPointAssignmentPO>
{
    private PageletConstraintCtnrPageletEntryPointAssignmentPOFactory factory;

    private PageletEntryPoint to;

    private PageletConstraintCtnr from;

    /**
     * Creates a factory for assignments from the given constraint container to the given entry point.
     */
    public PageletConstraintCtnrPageletEntryPointAssignmentFactory(PageletConstraintCtnr from,
                    PageletEntryPoint to)
    {
        this.factory = (PageletConstraintCtnrPageletEntryPointAssignmentPOFactory)NamingMgr.getInstance()
                        .lookupFactory(PageletConstraintCtnrPageletEntryPointAssignmentPO.class);
        this.from = from;
        this.to = to;
    }

    /**
     * Creates the assignment in the given domain.
     */
    @Override
    public PageletConstraintCtnrPageletEntryPointAssignmentPO create(Domain domain)
    {
        return factory.create(domain, from.getUUID(), to.getUUID());
    }

    /**
     * Deletes the assignment in its own domain.
     */
    @Override
    public void delete(PageletConstraintCtnrPageletEntryPointAssignmentPO assignment)
    {
        delete(assignment, assignment.getDomain());
    }

    /**
     * Deletes the assignment with the same UUID in the given domain.
     */
    @Override
    public void delete(PageletConstraintCtnrPageletEntryPointAssignmentPO assignment, Domain domain)
    {
        // When the domains match, the given object is the one to remove. Otherwise an assignment
        // with the same UUID is looked up in the target domain, and nothing happens if none is
        // found.
        if (assignment.getDomain().equals(domain))
        {
            assignment.remove();
        }
        else
        {
            // The two placeholders are filled in order from params: the assignment UUID, then the
            // target domain's UUID.
            String condition = "uuid=? and domainid=?";
            Object[] params = {assignment.getUUID(), domain.getUUID()};
            Iterator<?> assignmentPOs = factory.getObjectsBySQLWhere(condition, params).iterator();
            // At most one match is removed, even if the query returns more than one.
            if (assignmentPOs.hasNext())
            {
                PageletConstraintCtnrPageletEntryPointAssignmentPO existingAssignment = (PageletConstraintCtnrPageletEntryPointAssignmentPO)assignmentPOs
                                .next();
                existingAssignment.remove();
            }
        }
    }

    /**
     * Updates source and target of the given assignment.
     */
    @Override
    public PageletConstraintCtnrPageletEntryPointAssignmentPO update(PageletConstraintCtnrPageletEntryPointAssignmentPO assignment)
    {
        // The ID getters return an empty string instead of null, so the equals calls below cannot
        // fail on an unset assignment.
        String oldFromID = assignment.getPageletConstraintCtnrID();
        String oldToID = assignment.getPageletEntryPointID();
        // The setter is skipped when the stored ID already matches, so an unchanged field is never
        // written.
        if (!oldFromID.equals(from.getUUID()))
        {
            assignment.setPageletConstraintCtnrID(from.getUUID());
        }
        if (!oldToID.equals(to.getUUID()))
        {
            assignment.setPageletEntryPointID(to.getUUID());
        }
        // The same instance is changed in place and returned; no new assignment is created.
        return assignment;
    }
}
