/*
 * Creates, deletes and re-targets assignments from one pagelet constraint container to one
 * placeholder definition, both fixed when the factory is constructed. Persistence goes through the
 * ORM factory that the naming manager looks up by class. Create stores a new assignment for a
 * domain with the two endpoint UUIDs. Delete either removes the given object or, when the domains
 * differ, first queries for the same UUID in the requested domain. Update rewrites the
 * assignment's two ID attributes so they match the stored endpoints.
 */
package com.cyrinor.component.pmc.internal.constraint.assignment;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.foundation.capi.assignment.AssignmentFactory;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintCtnr;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;

import java.util.Iterator;

/**
 * {@link AssignmentFactory} for the {@link PageletConstraintCtnrPlaceholderDefinitionAssignmentPO} class.
 */
public class PageletConstraintCtnrPlaceholderDefinitionAssignmentFactory implements
                AssignmentFactory<PageletConstraintCtnrPlaceholderDefinitionAssignmentPO>
{
    /**
     * Looked up during field initialization, before the constructor body runs, so create and the
     * query branch of delete can use it at once.
     */
    private PageletConstraintCtnrPlaceholderDefinitionAssignmentPOFactory factory = (PageletConstraintCtnrPlaceholderDefinitionAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(PageletConstraintCtnrPlaceholderDefinitionAssignmentPO.class);
    private PlaceholderDefinition to;
    private PageletConstraintCtnr from;
    
    /**
     * Creates a factory for assignments from the given container to the given placeholder definition.
     * @param from
     * @param to
     */
    public PageletConstraintCtnrPlaceholderDefinitionAssignmentFactory(PageletConstraintCtnr from, PlaceholderDefinition to) {
        this.from = from;
        this.to = to;
    }
    
    /* (non-Javadoc)
     * @see com.cyrinor.component.foundation.capi.assignment.AssignmentFactory#create(com.cyrinor.beehive.core.capi.domain.Domain)
     */
    @Override
    public PageletConstraintCtnrPlaceholderDefinitionAssignmentPO create(Domain domain)
    {
        // Only the endpoint UUIDs are passed on, so from and to must be non-null here or getUUID
        // throws a NullPointerException.
        return factory.create(domain, from.getUUID(), to.getUUID());
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.foundation.capi.assignment.AssignmentFactory#delete(com.cyrinor.component.foundation.capi.assignment.Assignment)
     */
    @Override
    public void delete(PageletConstraintCtnrPlaceholderDefinitionAssignmentPO assignment)
    {
        // Passes the assignment's own domain, so the two-argument delete takes its direct-remove
        // branch.
        delete(assignment, assignment.getDomain());
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.foundation.capi.assignment.AssignmentFactory#delete(com.cyrinor.component.foundation.capi.assignment.Assignment, com.cyrinor.beehive.core.capi.domain.Domain)
     */
    @Override
    public void delete(PageletConstraintCtnrPlaceholderDefinitionAssignmentPO assignment, Domain domain)
    {
        // When the domains differ, the assignment is looked up again by its UUID within the
        // requested domain, and only the first match is removed; if nothing matches, nothing is
        // removed.
        if(assignment.getDomain().equals(domain)) {
            assignment.remove();
        }
        else {
            // The positional parameters bind in order: the assignment's UUID first, then the
            // requested domain's UUID.
            String condition = "uuid=? and domainid=?";
            Object [] params = new Object[]  { assignment.getUUID(), domain.getUUID() };
            Iterator<?> assignmentPOs = factory.getObjectsBySQLWhere(condition, params).iterator();
            if(assignmentPOs.hasNext()) {
                PageletConstraintCtnrPlaceholderDefinitionAssignmentPO pageletEntryPointAssignmentPO = (PageletConstraintCtnrPlaceholderDefinitionAssignmentPO)assignmentPOs.next();
                pageletEntryPointAssignmentPO.remove();
            }
        }
    }

    /**
     * Points the assignment at this factory's from and to and returns the same object rather than
     * a new one.
     */
    @Override
    public PageletConstraintCtnrPlaceholderDefinitionAssignmentPO update(PageletConstraintCtnrPlaceholderDefinitionAssignmentPO assignment)
    {
        String oldFromID = assignment.getPageletConstraintCtnrID();
        String oldToID = assignment.getPlaceholderDefinitionID();
        // The PO getters turn a null attribute into an empty string, so equals cannot throw here.
        // Unchanged IDs skip the setter entirely.
        if (!oldFromID.equals(from.getUUID())) {
            assignment.setPageletConstraintCtnrID(from.getUUID());
        }
        if (!oldToID.equals(to.getUUID())) {
            assignment.setPlaceholderDefinitionID(to.getUUID());
        }
        return assignment;
    }

}
