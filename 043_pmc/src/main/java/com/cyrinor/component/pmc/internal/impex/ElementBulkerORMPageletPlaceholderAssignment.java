/*
 * Imports pagelet-to-placeholder assignments, one element per bulk call, each in its own
 * transaction. prepare must run first, because it resolves the import domain that every create,
 * lookup and position search uses; until then importDomain stays null. Skipped elements still
 * return true, while any exception is logged, rolled back and reported as false. Import mode 8
 * goes to deleteAssignment. Mode 16 locks the resolved placeholder, moves the element's position
 * past the current maximum when another assignment holds it, saves the assignment and records an
 * import entry for the job. All other modes just create or update.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.Positionable;
import com.cyrinor.beehive.core.capi.util.PositionableHelper;
import com.cyrinor.beehive.core.internal.impex.orm.ElementBulkerORM;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignmentLookupStrategy;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletPlaceholderAssignment;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.NoneOverridingPlaceholder;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.assignment.PageletPlaceholderAssignmentPOFactory;

import javax.inject.Inject;

/**
 * ElementBulkerORM for pagelet to placeholder assignments
 */
public class ElementBulkerORMPageletPlaceholderAssignment extends ElementBulkerORM
{

    @Inject
    private PageletMgr pageletMgr;
    @Inject
    private PageletPlaceholderMgr placeholderMgr;

    @Inject
    private PageletPlaceholderAssignmentPOFactory placeholderAssFactory;

    @Inject
    private CurrentApplicationProvider appProvider;

    @Inject
    private AssignmentStrategyProvider assignmentStrategyProvider;

    /**
     * Set by prepare from the controller's domain name; used as the owning domain for created
     * assignments and as the search domain for position lookups.
     */
    private Domain importDomain = null;

    public ElementBulkerORMPageletPlaceholderAssignment()
    {
        super();
        // Fills the @Inject fields; without this the managers, factory and providers stay null and
        // bulk fails on its first lookup.
        NamingMgr.injectMembers(this);
    }

    @Override
    public boolean prepare(Controller controller) throws NullPointerException
    {
        if (!super.prepare(controller))
        {
            return false;
        }

        // The domain is looked up by name once here, so all elements of this run share it.
        importDomain = domainMgr.getDomainByName(controller.getDomainName());

        return true;
    }

    @Override
    public boolean finish()
    {
        return true;
    }

    @Override
    public boolean bulk(final Element element)
    {

        final ElementPageletPlaceholderAssignment assignment = (ElementPageletPlaceholderAssignment)element;
        // A cleared bulk flag or import mode 1 means nothing is written and no transaction is
        // opened; returning true lets the import continue.
        if (!assignment.getBulkFlag() || assignment.getImportMode() == 1)
        {
            logger.logMessage(8, "bc_pmc.impex.Debug",
                              new Object[]{"Omitting pagelet to placeholder assignment: " + assignment});
            return true;
        }

        try
        {
            beginTransaction();
            // The counter is raised before the work, so elements that later fail and roll back are
            // counted as well.
            incElementCounter();
            if (assignment.getImportMode() == 8)
            {
                // Deletion may do nothing (see deleteAssignment), but the transaction is still
                // committed and true is returned.
                deleteAssignment(assignment);
                commitTransaction();
            }
            else if (assignment.getImportMode() == 16)
            {

                final Placeholder placeholder = getPlaceholder(assignment);

                // Locks on the placeholder object so that the position check, save and commit for
                // it do not interleave; this only serialises callers that hold the same
                // placeholder instance.
                synchronized (placeholder)
                {
                    // Must run before bulkAssignment, because it may change the element's
                    // position, which bulkAssignment then writes.
                    determinePosition(placeholder, assignment);
                    PageletPlaceholderAssignment ppa = bulkAssignment(assignment);
                    // The job configuration UUID is read from the controller dictionary and ties
                    // the import record created next to this import job.
                    String jobConfigurationUUID = (String)controller.getDictionaryEntry("JobConfigurationUUID");
                    PageletAssignmentImportUtils.INSTANCE.createPageletAssignmentImportPO(jobConfigurationUUID,
                                                                                          PageletAssignmentImportUtils.ContentEntryPointType.Placeholder.toString(),
                                                                                          ppa.getUUID(),
                                                                                          importDomain);

                    // Commits inside the lock, so a thread waiting on the same placeholder
                    // proceeds only after this assignment is stored.
                    commitTransaction();
                }
            }
            else
            {
                // No position check is done here, so the element's position is written as given
                // even if another assignment already holds it.
                bulkAssignment(assignment);
                commitTransaction();
            }

            return true;
        }
        catch (final Exception ex)
        {
            // The element and stack trace are logged before the rollback undoes this element's
            // changes; elements committed earlier are unaffected.
            logger.logMessage(1, "bc_pmc.impex.ElementBulkerException",
                              new Object[]{assignment, logger.getStackTrace(ex)});
            rollbackTransaction();
            return false;
        }
    }

    /**
     * Add a new or update placeholder assignment
     *
     * @param assignmentElement new or updated assignment
     * @return returns the created or updated assignment
     */
    private PageletPlaceholderAssignment bulkAssignment(final ElementPageletPlaceholderAssignment assignmentElement)
    {
        // Looks up the assignment by the element's UUID: a hit means update, a miss means create.
        PageletPlaceholderAssignment assignmentPO = placeholderMgr.getPageletPlaceholderAssignment(assignmentElement
                                                                                                             .getUUID());

        if (assignmentPO == null)
        { // create new

            final Pagelet pagelet = pageletMgr.getPagelet(assignmentElement.getPageletUUID());
            final Placeholder placeholder = placeholderMgr
                            .getPlaceholder(assignmentElement.getPlaceholderRef().getPlaceholderUUID());

            // The final flag tells the factory whether the placeholder is a
            // NoneOverridingPlaceholder; the pagelet and placeholder are cast to their persistent
            // types, so they must be this package's implementations.
            assignmentPO = placeholderAssFactory.create(importDomain, assignmentElement.getPosition(),
                                                        assignmentElement.getAssignmentID(), (PageletPO)pagelet,
                                                        (AbstractPlaceholderPO)placeholder,
                                                        placeholder instanceof NoneOverridingPlaceholder);
        }

        // update existing assignment
        assignmentPO.setValidFrom(assignmentElement.getValidFrom());
        // These setters run for both new and found assignments, so validity, active flag and
        // position mirror the element afterwards.
        assignmentPO.setValidTo(assignmentElement.getValidTo());
        assignmentPO.setActive(assignmentElement.isOnlineflag());
        assignmentPO.setPosition(assignmentElement.getPosition());

        return assignmentPO;
    }

    /**
     * Delete assignment
     *
     * @param assignmentElement assignment to delete
     */
    private void deleteAssignment(final ElementPageletPlaceholderAssignment assignmentElement)
    {

        // check if we can delete the assignment
        if (!assignmentElement.removeFromDatabase())
        {
            // When the element forbids removal from the database, the stored assignment is left
            // untouched.
            return;
        }

        // do delete
        final PageletPlaceholderAssignment assignmentPO = placeholderMgr
                        .getPageletPlaceholderAssignment(assignmentElement.getUUID());
        // An assignment that no longer exists is treated as already deleted.
        if (assignmentPO != null)
        {
            placeholderMgr.removePageletPlaceholderAssignment(assignmentPO);
        }
    }

    /**
     * Determine position for the asssignment based on the placeholder
     *
     * @param placeholder asssignment placeholder
     * @param assignmentElement assignment element
     */
    private void determinePosition(final Placeholder placeholder,
                                   final ElementPageletPlaceholderAssignment assignmentElement)
    {

        // get placeholder assignment strategy for the placeholder type
        final AssignmentStrategy as = assignmentStrategyProvider
                        .getAssignmentStrategy((Application)appProvider.get(), Pagelet.class,
                                               (Class<? extends Placeholder>)placeholder.getClass());

        // get asssignment by position
        @SuppressWarnings("unchecked")
        final PageletAssignmentLookupStrategy<Placeholder> als = (PageletAssignmentLookupStrategy<Placeholder>)as
                        .getAssignmentLookupStrategy((Pagelet)null, placeholder);
        // Searches the import domain for an assignment at exactly the element's position in this
        // placeholder; the lookup strategy was built without a pagelet.
        als.setSearchParameterDomain(importDomain);
        als.setSearchParameterPosition(assignmentElement.getPosition());
        final PageletPlaceholderAssignment assignment = (PageletPlaceholderAssignment)als.getAssignment();

        // return if no assignment was found
        if (assignment == null)
        {
            return;
        }

        // A match with the same assignment ID is the element's own stored assignment, so its
        // position is kept.
        if (!assignmentElement.getAssignmentID().equals(assignment.getId()))
        {
            // if id's are different, use the max position
            final PositionableHelper<Placeholder, ? extends Positionable> ph =
                            as.getPositionableHelper(placeholder, importDomain);
            // Moves the incoming element behind the last one: if the placeholder's highest
            // position is 3.0, the element gets 4.0 and the assignment already at the old position
            // stays where it is.
            assignmentElement.setPosition(ph.getMaxPosition() + 1.0);
        }
    }

    /**
     * Get placeholder for this assignment
     *
     * @param assignmentElement assignment element
     * @return returns the placeholder
     */
    private Placeholder getPlaceholder(final ElementPageletPlaceholderAssignment assignmentElement)
    {
        // Resolves in three steps: the template domain by name, the template pagelet by ID in that
        // domain, then the placeholder on that template as seen from the import domain.
        PlaceholderRef placeholderRef = assignmentElement.getPlaceholderRef();
        final Domain placeholderTemplateDomain = domainMgr.getDomainByName(placeholderRef.getTemplateDomainName());
        final PageletPO placeholderTemplate = (PageletPO)pageletMgr
                        .getPageletByID(placeholderRef.getTemplateID(), placeholderTemplateDomain);
        return placeholderRef.getPlaceholder(placeholderTemplate, importDomain);
    }
}
