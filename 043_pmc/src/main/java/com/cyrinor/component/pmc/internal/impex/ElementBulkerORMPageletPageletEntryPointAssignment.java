package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.Positionable;
import com.cyrinor.beehive.core.capi.util.PositionableHelper;
import com.cyrinor.beehive.core.internal.impex.orm.ElementBulkerORM;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentFactory;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignmentLookupStrategy;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletPageletEntryPointAssignment;

/**
 * Imports pagelet-pagelet entry point assignments
 * 
 * @see ElementPageletPageletEntryPointAssignment
 * @see PageletPageletEntryPointAssignment
 */
public class ElementBulkerORMPageletPageletEntryPointAssignment extends ElementBulkerORM
{
    /** Domain where importer was started */
    private Domain importDomain = null;
    /** Current context */
    private Application application = null;

    /**
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.impex.ElementBulker#prepare(com.cyrinor.beehive.core.capi.impex.Controller)
     */
    @Override
    public boolean prepare(Controller controller) throws NullPointerException
    {
        if (!super.prepare(controller))
        {
            return false;
        }

        // Domain is resolved from the controller's domain name once per import run and reused as
        // the owning and search domain for every assignment of this run.
        importDomain = NamingMgr.getManager(DomainMgr.class).getDomainByName(controller.getDomainName());
        // The application taken from the current app context selects which assignment strategy the
        // provider returns; it must be set before bulk is called.
        application = (Application) AppContextUtil.getCurrentAppContext().getVariable("Application");

        return true;
    }

    /**
     * Currently this method does nothing
     * 
     * @see com.cyrinor.beehive.core.capi.impex.ElementBulker#finish()
     */
    @Override
    public boolean finish()
    {
        return true;
    }

    /**
     * Imports an assignment. Depending on the import mode the assignment is created, updated or removed.
     * 
     * @param element
     *            The element which represents on line in a CSV file
     * @return <code>true</code> if no error occurred, <code>false</code> otherwise.
     */
    @Override
    public boolean bulk(Element element)
    {
        ElementPageletPageletEntryPointAssignment assignment = (ElementPageletPageletEntryPointAssignment) element;
        // Elements without the bulk flag, or in mode 1, are skipped and still count as success, so
        // they do not abort the import.
        if (!assignment.getBulkFlag() || assignment.getImportMode() == 1)
        {
            logger.logMessage(8, "bc_pmc.impex.Debug",
                            new Object[] {"Omitting pagelet to pagelet entry poing assignment: " + assignment});
            return true;
        }

        try
        {
            // Each element runs in its own transaction, so a failure rolls back only this element
            // and the import goes on with the next one.
            beginTransaction();
            incElementCounter();

            // Mode 8 removes the assignment; mode 16 repositions and records the import; every
            // other mode only creates or updates.
            if (assignment.getImportMode() == 8)
            {
                deleteAssignment(assignment);
                commitTransaction();
            }
            else if (assignment.getImportMode() == 16)
            {
                // The entry point is found by domain name, ID and resource set, not by the UUID
                // that bulkAssignment later uses.
                PageletEntryPoint entryPoint = getPageletEntryPoint(assignment);

                // Locking on the entry point object serialises the position check, the move of a
                // conflicting assignment and the write within this JVM, so two elements for the
                // same entry point cannot both claim a free position. This holds only while the
                // manager returns the same instance for the same entry point.
                synchronized (entryPoint)
                {
                    double position = determinePosition(entryPoint, assignment);
                    // When the element's position is kept, nothing changes; the log line and the
                    // setter only run if determinePosition returned another value.
                    if (position != assignment.getPosition())
                    {
                        Logger.debug(this, "Acquiring new position {} for assignment {} ", position, assignment);
                        assignment.setPosition(position);
                    }

                    PageletAssignment<PageletEntryPoint> pageletPepAssignment = bulkAssignment(assignment);

                    PageletAssignmentImportUtils tools = PageletAssignmentImportUtils.INSTANCE;
                    // The job configuration UUID links the recorded import entry to the running
                    // import job; it may be null if the controller has no such entry.
                    String jobConfigurationUUID = (String) controller.getDictionaryEntry("JobConfigurationUUID");
                    tools.createPageletAssignmentImportPO(jobConfigurationUUID,
                                                          PageletAssignmentImportUtils.ContentEntryPointType.PageletEntryPoint.toString(),
                                                          pageletPepAssignment.getUUID(), importDomain);

                    // The commit stays inside the synchronized block so the moved positions are
                    // persisted before another thread reads the maximum position.
                    commitTransaction();
                }
            }
            else
            {
                bulkAssignment(assignment);
                commitTransaction();
            }
            return true;
        }
        catch (Exception ex)
        {
            // Level 1 logs the element together with the stack trace; rollback follows so nothing
            // half-written from this element remains.
            logger.logMessage(1, "bc_pmc.impex.ElementBulkerException", new Object[] {assignment,
                            logger.getStackTrace(ex)});
            rollbackTransaction();
            return false;
        }
    }

    /**
     * Creates new assignment
     * 
     * @param assignment
     *            the element with the new pagelet to pagelet entry point assignment properties
     * @return the new PageletAssignment
     */
    private PageletAssignment<PageletEntryPoint> bulkAssignment(ElementPageletPageletEntryPointAssignment assignment)
    {
        PageletMgr pmgr = NamingMgr.getManager(PageletMgr.class);
        PageletEntryPointMgr pepmgr = NamingMgr.getManager(PageletEntryPointMgr.class);

        PageletEntryPoint pageletEntryPoint = pepmgr.getPageletEntryPoint(assignment.getPageletEntryPointUUID());
        Pagelet pagelet = pmgr.getPagelet(assignment.getPageletUUID());

        @SuppressWarnings("unchecked")
        AssignmentStrategy assignmentStrategy = (AssignmentStrategy) ((AssignmentStrategyProvider) NamingMgr
                        .getProvider(AssignmentStrategyProvider.class)).getAssignmentStrategy(application, Pagelet.class,
                                        PageletEntryPoint.class);

        @SuppressWarnings("unchecked")
        PageletAssignmentLookupStrategy<PageletEntryPoint> lookupStrategy = (PageletAssignmentLookupStrategy<PageletEntryPoint>) assignmentStrategy
                        .getAssignmentLookupStrategy(pagelet, pageletEntryPoint);
        // Searching by the element's UUID in the import domain makes an import idempotent: the
        // same UUID updates the existing assignment rather than creating a second one.
        lookupStrategy.setSearchParameterUUID(assignment.getUUID());
        lookupStrategy.setSearchParameterDomain(importDomain);

        PageletAssignment<PageletEntryPoint> assignmentPO = lookupStrategy.getAssignment();
        if (assignmentPO == null)
        {
            @SuppressWarnings("unchecked")
            AssignmentFactory<Assignment<Pagelet, PageletEntryPoint>> assignmentFactory = (AssignmentFactory<Assignment<Pagelet, PageletEntryPoint>>) assignmentStrategy
                            .getAssignmentFactory(pagelet, pageletEntryPoint);
            // A new assignment is created in the import domain only when the lookup finds none;
            // the validity, active flag and position below are then applied to new and existing
            // alike.
            assignmentPO = (PageletAssignment<PageletEntryPoint>) assignmentFactory.create(importDomain);
        }
        assignmentPO.setValidFrom(assignment.getValidFrom());
        assignmentPO.setValidTo(assignment.getValidTo());
        assignmentPO.setActive(assignment.isOnlineflag());
        assignmentPO.setPosition(assignment.getPosition());

        return assignmentPO;
    }

    /**
     * Removes an assignment from the database.
     * 
     * @param assignment
     *            the assignment element from the import file
     */
    private void deleteAssignment(ElementPageletPageletEntryPointAssignment assignment)
    {
        // An element that does not ask for database removal is silently ignored, and the caller
        // still commits and counts it.
        if (!assignment.removeFromDatabase())
            return;

        PageletMgr pmgr = NamingMgr.getManager(PageletMgr.class);
        PageletEntryPointMgr pepmgr = NamingMgr.getManager(PageletEntryPointMgr.class);

        Pagelet pagelet = pmgr.getPagelet(assignment.getPageletUUID());
        PageletEntryPoint pageletEntryPoint = pepmgr.getPageletEntryPoint(assignment.getPageletEntryPointUUID());

        AssignmentStrategyProvider strategyProvider = NamingMgr.getProvider(AssignmentStrategyProvider.class);
        AssignmentStrategy assignmentStrategy = strategyProvider.getAssignmentStrategy(
                        application, Pagelet.class, PageletEntryPoint.class);

        PageletAssignmentLookupStrategy<PageletEntryPoint> lookupStrategy = (PageletAssignmentLookupStrategy<PageletEntryPoint>) assignmentStrategy
                        .getAssignmentLookupStrategy(pagelet, pageletEntryPoint);

        lookupStrategy.setSearchParameterUUID(assignment.getUUID());
        lookupStrategy.setSearchParameterDomain(importDomain);

        PageletAssignment<PageletEntryPoint> assignmentPO = lookupStrategy.getAssignment();
        // A missing assignment is not an error: deleting something already absent leaves the
        // transaction to commit with no changes.
        if (assignmentPO != null)
        {
            AssignmentFactory<PageletAssignment<PageletEntryPoint>> assignmentFactory = assignmentStrategy
                            .getAssignmentFactory(pagelet, pageletEntryPoint);

            assignmentFactory.delete(assignmentPO);
        }
    }

    /**
     * Determines a new position for an assignment. An existing assignment of another UUID that occupies the
     * position is moved behind the current maximum position.
     * 
     * @param entryPoint
     *            the entry point that is assigned
     * @param assignmentElement
     *            the assignment element from the import file
     * @return the new position for the assignment
     */
    private double determinePosition(PageletEntryPoint entryPoint, ElementPageletPageletEntryPointAssignment assignmentElement)
    {
        AssignmentStrategyProvider provider = NamingMgr.getProvider(AssignmentStrategyProvider.class);
        // The strategy is chosen by the runtime class of the entry point here, while
        // bulkAssignment uses PageletEntryPoint.class.
        AssignmentStrategy assignmentStrategy = provider.getAssignmentStrategy(
                        application, Pagelet.class, entryPoint.getClass());

        PageletAssignmentLookupStrategy<PageletEntryPoint> lookupStrategy = (PageletAssignmentLookupStrategy<PageletEntryPoint>) assignmentStrategy
                        .getAssignmentLookupStrategy((Pagelet)null, entryPoint);

        lookupStrategy.setSearchParameterDomain(importDomain);
        lookupStrategy.setSearchParameterPosition(assignmentElement.getPosition());

        // Which assignment occupies the element's position?
        PageletPageletEntryPointAssignment assignment = (PageletPageletEntryPointAssignment) lookupStrategy
                        .getAssignment();

        if (assignment != null)
        {
            // A new element without a UUID shares the occupied position with the existing
            // assignment; no move takes place.
            if (assignmentElement.getUUID() != null)
            {
                // We are updating an existing assignment

                // If the existing assignment occupies the position we assume, that there is no conflict.
                if (!assignmentElement.getUUID().equals(assignment.getUUID()))
                {
                    //
                    // There is a conflict.
                    // We put the existing assignment on top of the list in order to free its original position.
                    //
                    PositionableHelper<PageletEntryPoint, ? extends Positionable> positionableHelper = assignmentStrategy
                                    .getPositionableHelper(entryPoint, importDomain);
                    // Moving the occupant to max plus one frees the position, e.g. with positions
                    // 1, 2 and 3 the one at 2 moves to 4.
                    double newPosition = positionableHelper.getMaxPosition() + 1.0d;

                    Logger.debug(this, "Existing assignment {} is moved from position {} to {}.",
                                    assignment.getUUID(), assignment.getPosition(), newPosition);
                    assignment.setPosition(newPosition);
                }

                // There is no conflict; we rely on the position given in the elements.
                return assignmentElement.getPosition();
            }
            else
            {
                // We are creating a new assignment. The other one can keep its position, but we reuse it for
                // the new one.
                return assignmentElement.getPosition();
            }
        }
        else
        {
            // No existing assignment occupies our position. So we are fine.
            return assignmentElement.getPosition();
        }

    }

    /**
     * Will return a Pagelet entry point from a imported assignment element. Domain and Entry point ID and
     * ResourceSetID are extracted from the element
     * 
     * @param assignmentElement
     *            <code>Element</code> containing the assignment
     * @return <code>PageletEntryPoint</code> of the imported assignment
     */
    private PageletEntryPoint getPageletEntryPoint(ElementPageletPageletEntryPointAssignment assignmentElement)
    {
        // get pagelet entry point manager and domain manager
        PageletEntryPointMgr pepmgr = NamingMgr.getManager(PageletEntryPointMgr.class);
        DomainMgr domainMgr = NamingMgr.getManager(DomainMgr.class);

        // If the domain name or ID matches nothing this can return null, and the synchronized
        // block in bulk then throws and rolls back.
        return pepmgr.getPageletEntryPointByID(domainMgr.getDomainByName(assignmentElement
                        .getPageletEntryPointDomainName()), assignmentElement.getPageletEntryPointID(),
                                               assignmentElement.getPageletEntryPointResourceSet());
    }
}
