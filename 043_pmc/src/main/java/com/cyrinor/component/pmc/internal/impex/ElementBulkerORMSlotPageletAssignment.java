/*
 * Imports slot-to-pagelet assignments with the same per-element transaction flow as the
 * placeholder bulker, but fetches its manager, factory, domain and application in prepare instead
 * of by injection. Import mode 8 deletes. Mode 16 locks the slot, resolves a position clash, saves
 * the assignment and records an import entry for the job. Other modes create or update directly.
 * On a position clash in mode 16 it moves the stored assignment that holds the position, not the
 * incoming element.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.impex.orm.ElementBulkerORM;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.SlotPageletAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignmentLookupStrategy;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPOFactory;

/**
 * ElementBulkerORM for slot pagelet assignments.
 */
public class ElementBulkerORMSlotPageletAssignment extends ElementBulkerORM
{
    /**
     * All four fields stay null until prepare runs, so bulk depends on prepare having succeeded.
     */
    private PageletMgr pageletMgr = null;
    private SlotPageletAssignmentPOFactory spaFactory = null;
    private Domain importDomain = null;
    private Application application = null;

    /**
     * Prepare bulkers for import
     *
     * @param controller
     * @return boolean
     */
    @Override
    public boolean prepare(final Controller controller) throws NullPointerException
    {
        if (!super.prepare(controller))
        {
            return false;
        }

        pageletMgr = NamingMgr.getManager(PageletMgr.class);

        spaFactory = (SlotPageletAssignmentPOFactory)NamingMgr.getInstance()
                        .lookupFactory(SlotPageletAssignmentPO.class);

        // The domain manager is fetched through NamingMgr here, while getSlot uses the inherited
        // domainMgr.
        importDomain = ((DomainMgr)NamingMgr.getManager(DomainMgr.class)).getDomainByName(controller.getDomainName());

        // The application taken from the current app context selects the assignment strategy in
        // determinePosition.
        application = (Application)AppContextUtil.getCurrentAppContext().getVariable("Application");

        return true;
    }

    /**
     * Bulker for slot pagelet assignments
     *
     * @param element full element info
     * @return boolean
     */
    @Override
    public boolean bulk(final Element element)
    {
        final ElementSlotPageletAssignment assignmentElement = (ElementSlotPageletAssignment)element;
        // Skipped elements open no transaction and return true, so the import continues.
        if (!assignmentElement.getBulkFlag() || assignmentElement.getImportMode() == 1)
        {
            logger.logMessage(8, "bc_pmc.impex.Debug",
                              new Object[]{"Omitting slot pagelet assignment " + assignmentElement});
            return true;
        }

        // now bulk the assignment
        try
        {
            beginTransaction();

            // Counted before the work, so elements that fail and roll back are counted too.
            incElementCounter();
            if (assignmentElement.getImportMode() == 8)
            {
                deleteSlotPageletAssignment(assignmentElement);
                commitTransaction();
            }
            else if (assignmentElement.getImportMode() == 16)
            {

                final Slot slot = getSlot(assignmentElement);
                // Serialises the position check, save and commit for callers that hold the same
                // slot instance.
                synchronized (slot)
                {
                    // Runs first, so a clashing stored assignment has already moved away before
                    // this element is saved at its position.
                    determinePosition(slot, assignmentElement);
                    SlotPageletAssignment spa = bulkSlotPageletAssignment(assignmentElement);
                    String jobConfigurationUUID = (String)controller.getDictionaryEntry("JobConfigurationUUID");
                    PageletAssignmentImportUtils.INSTANCE.createPageletAssignmentImportPO(jobConfigurationUUID,
                                                                                          PageletAssignmentImportUtils.ContentEntryPointType.Slot
                                                                                                          .toString(),
                                                                                          spa.getUUID(), importDomain);
                    // Commits inside the lock, so a thread waiting on the same slot continues only
                    // after this change is stored.
                    commitTransaction();
                }
            }
            else
            {
                // Writes the element's position unchecked, so two assignments can end up at one
                // position.
                bulkSlotPageletAssignment(assignmentElement);
                commitTransaction();
            }
            return true;
        }
        catch (final Exception ex)
        {
            // Logs the element and stack trace, then rolls back only this element's transaction.
            logger.logMessage(1, "bc_pmc.impex.ElementBulkerException",
                              new Object[]{assignmentElement, logger.getStackTrace(ex)});
            rollbackTransaction();
            return false;
        }
    }

    private SlotPageletAssignment bulkSlotPageletAssignment(final ElementSlotPageletAssignment assignmentElement)
    {
        // Looked up by the element's UUID: a miss creates a new assignment, a hit updates the
        // stored one.
        SlotPageletAssignment spa = pageletMgr.getSlotPageletAssignment(assignmentElement.getUUID());
        if (spa == null)
        {
            final Slot slot = pageletMgr.getSlot(assignmentElement.getParentSlotUUID());
            final Pagelet pagelet = pageletMgr.getPagelet(assignmentElement.getSubPageletUUID());
            // Unlike the placeholder factory, this one takes the assignment ID before the
            // position; slot and pagelet are cast to their persistent types.
            spa = spaFactory.create(importDomain, assignmentElement.getAssignmentID(), assignmentElement.getPosition(),
                                    (SlotPO)slot, (PageletPO)pagelet);
        }

        // Runs for both new and found assignments, so validity, online flag and position mirror
        // the element.
        spa.setValidFrom(assignmentElement.getValidFrom());
        spa.setValidTo(assignmentElement.getValidTo());
        spa.setOnline(assignmentElement.isOnlineflag());
        spa.setPosition(assignmentElement.getPosition());
        return spa;
    }

    /**
     * Delete slot to pagelet assignment
     *
     * @param assignmentElement assignemt to delete
     */
    private void deleteSlotPageletAssignment(final ElementSlotPageletAssignment assignmentElement)
    {
        // check if we can delete the assignment
        if (!assignmentElement.removeFromDatabase())
        {
            // The stored assignment is kept when the element forbids removal from the database;
            // bulk still commits and returns true.
            return;
        }

        final SlotPageletAssignment spa = pageletMgr.getSlotPageletAssignment(assignmentElement.getUUID());
        // A missing assignment counts as already deleted.
        if (spa != null)
        {
            pageletMgr.removeSlotPageletAssignment(spa);
        }
    }

    /**
     * Determine position for the asssignment based on the slot
     *
     * @param slot assignment slot
     * @param assignmentElement assignment element
     */
    private void determinePosition(final Slot slot, final ElementSlotPageletAssignment assignmentElement)
    {
        // get the strategy
        final AssignmentStrategyProvider provider = NamingMgr.getProvider(AssignmentStrategyProvider.class);
        // The strategy is chosen by application, pagelet type and the concrete slot class.
        final AssignmentStrategy as = provider.getAssignmentStrategy(application, Pagelet.class, slot.getClass());

        // get asssignment by position
        @SuppressWarnings("unchecked")
        final PageletAssignmentLookupStrategy<Slot> als = (PageletAssignmentLookupStrategy<Slot>)as
                        .getAssignmentLookupStrategy((Pagelet)null, slot);
        // Searches the import domain for the assignment at exactly the element's position in this
        // slot.
        als.setSearchParameterDomain(importDomain);
        als.setSearchParameterPosition(assignmentElement.getPosition());
        final SlotPageletAssignment assignment = (SlotPageletAssignment)als.getAssignment();

        // return if no assignment was found
        if (assignment == null)
        {
            return;
        }
        // The same assignment ID means the element's own stored assignment, so nothing moves.
        if (!assignmentElement.getAssignmentID().equals(assignment.getId()))
        {
            // Example: the slot's highest position in the import domain is 5.0 and another
            // assignment is found at 2.0; it moves to 6.0, while the element keeps 2.0 and is
            // saved there by bulkSlotPageletAssignment.
            final double newPosition = slot.getSubPageletsMaxPosition(importDomain) + 1d;
            assignment.setPosition(newPosition);
        }
    }

    private Slot getSlot(final ElementSlotPageletAssignment assignmentElement)
    {
        // Resolves the parent pagelet by ID in the domain named by the element, then picks its
        // slot by definition name.
        final Pagelet parentPagelet = pageletMgr.getPageletByID(assignmentElement.getParentSlotParentPageletID(),
                                                                domainMgr
                                                                                .getDomainByName(assignmentElement
                                                                                                .getParentSlotDomainName()));
        return parentPagelet.getSubSlot(assignmentElement.getParentSlotDefinitionName());
    }

    /**
     * Called by the importer after finishing this bulker.
     *
     * @return boolean
     */
    @Override
    public boolean finish()
    {
        // Nothing is flushed or released here; returning true reports success.
        return true;
    }
}
