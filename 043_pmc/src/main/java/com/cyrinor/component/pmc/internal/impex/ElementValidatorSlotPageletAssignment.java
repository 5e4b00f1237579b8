/*
 * Checks slot-to-pagelet assignment elements during an import before they are written. prepare
 * must run first: it looks up the pagelet manager, the content sharing provider, the import
 * domain, the current application and the pagelet model repository, and every later check reads
 * them. isValid rejects assignment IDs it has already seen, then dispatches on the element's
 * import mode. The initial and replace checks call validateAssignment, which resolves the
 * sub-pagelet and the parent slot and stores their UUIDs on the element. Accepted elements get the
 * bulk flag, a removal mark where an existing record must go, and the import domain's ID and name.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ElementValidator;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.internal.definition.pagelet.util.PageletUtils;
import com.cyrinor.component.pmc.internal.pagelet.PageletMgrImpl;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * ElementValidatorSlotPageletAssignment: An instance of this class is used as a
 * validator in import operations. It checks the validity of
 * ElementSlotPageletAssignment objects.
 */
public class ElementValidatorSlotPageletAssignment extends ElementValidator
{
    // Global data
    private PageletMgrImpl pageletMgr = null;
    /**
     * Supplies the sharing path of the import domain, which decides whether a pagelet or slot from
     * another domain may be used.
     */
    private ContentSharingProvider csProvider = null;

    /**
     * Domain named by the controller. Assignments are looked up in this domain, and it is written
     * onto every initial or replace element as its owning domain.
     */
    private Domain importDomain = null;
    private Application application = null;

    // Contains the IDs of all PageletSlotAssignments that have already been processed.
    private Set<String> assignmentIDs = new HashSet<>();

    private PageletModelRepository pageletModelRepository = null;

    /**
     * Prepares the validation of elements in this kind of an element array.
     *
     * @see com.cyrinor.beehive.core.capi.impex.ElementValidator#prepare(com.cyrinor.beehive.core.capi.impex.Controller)
     */
    @Override
    public boolean prepare(Controller controller)
    {
        // If the superclass cannot prepare, this method stops before any field is set, and it
        // reports the failure to the caller.
        if (!super.prepare(controller))
        {
            // In case super class could not be prepared, the subclass
            // abandons its preparation as well.
            return false;
        }
        // Initialize global data
        pageletMgr = (PageletMgrImpl)NamingMgr.getInstance().lookupManager(PageletMgr.class.getName());
        csProvider = (ContentSharingProvider)NamingMgr.getProvider(ContentSharingProvider.class);

        // The slot-definition error message later reads this application's ID, so it must be
        // available from the current app context.
        importDomain = getDomainByName(controller.getDomainName());
        application = (Application)AppContextUtil.getCurrentAppContext().getVariable("Application");

        // Get the pagelet model repository from the controller
        pageletModelRepository = (PageletModelRepository)controller.getDictionaryEntry("PageletModelRepository");

        return true;
    }

    /**
     * @see com.cyrinor.beehive.core.capi.impex.ElementValidator#isValid(com.cyrinor.beehive.core.capi.impex.Element)
     */
    @Override
    public boolean isValid(Element element)
    {
        boolean returnValue;
        ElementSlotPageletAssignment assignmentElement = (ElementSlotPageletAssignment)element;

        // assignmentIDs lives as long as this validator and is never cleared here. A repeated ID
        // is therefore rejected in any mode, even when it appears far apart in the same import.
        if (assignmentIDs.contains(assignmentElement.getAssignmentID()))
        {
            // The PageletSlotAssignment has already been processed. Log an error.
            logger.logMessage(2, "bc_pmc.impex.PageletSlotAssignmentDuplicateID",
                            new Object[] {assignmentElement});
            return false;
        }
        // The ID is recorded before the mode checks run. An element that later fails validation
        // still claims its ID, so a second element with that ID is reported as a duplicate.
        assignmentIDs.add(assignmentElement.getAssignmentID());

        // Modes 1 and 2 pass without any lookup. Mode 4 uses the initial check, 8 the delete
        // check, and 16 and 32 the replace check. Any other value is logged as illegal and
        // rejected.
        switch (assignmentElement.getImportMode())
        {
            case 1:
            case 2:
                returnValue = true;
                break;
            case 4:
                returnValue = isValidForInitialMode(assignmentElement);
                break;
            case 8:
                returnValue = isValidForDeleteMode(assignmentElement);
                break;
            case 16:
            case 32:
                returnValue = isValidForReplaceMode(assignmentElement);
                break;
            default:
                logger.logMessage(1, "bc_pmc.impex.IllegalImportMode",
                                new Object[] {String.valueOf(assignmentElement.getImportMode())});
                returnValue = false;
                break;
        }

        return returnValue;
    }

    @Override
    public boolean finish()
    {
        return true;
    }

    /**
     * On success the element is marked for bulk processing and completed with no existing record.
     * A failed check clears the bulk flag, so the element is not processed.
     */
    protected boolean isValidForInitialMode(ElementSlotPageletAssignment assignmentElement)
    {
        if (!validateAssignment(assignmentElement))
        {
            assignmentElement.setBulkFlag(false);
            return false;
        }
        assignmentElement.setBulkFlag(true);
        complementAttributes(assignmentElement, null);
        return true;
    }

    protected boolean isValidForReplaceMode(ElementSlotPageletAssignment assignmentElement)
    {
        if (!validateAssignment(assignmentElement))
        {
            assignmentElement.setBulkFlag(false);
            return false;
        }
        // The lookup runs only after validation succeeds. It finds any record with this assignment
        // ID in the import domain.
        SlotPageletAssignmentPO slotPageletAssignmentPO = getSlotPageletAssignmentPO(assignmentElement);

        assignmentElement.setBulkFlag(true);
        // When a record already exists, it is marked for removal, so the imported version takes
        // its place instead of sitting beside it.
        if (slotPageletAssignmentPO != null)
        {
            assignmentElement.setRemoveFromDatabase(true);
        }

        complementAttributes(assignmentElement, slotPageletAssignmentPO);
        return true;
    }

    /**
     * Delete needs no pagelet or slot checks, only an existing record. The record's UUID is copied
     * onto the element so the removal targets that row.
     */
    protected boolean isValidForDeleteMode(ElementSlotPageletAssignment assignmentElement)
    {
        SlotPageletAssignmentPO spaPO = getSlotPageletAssignmentPO(assignmentElement);
        if (spaPO == null)
        {
            logger.logMessage(2, "bc_pmc.impex.PageletSlotAssignmentNotFound", new Object[] {assignmentElement});
            return false;
        }
        assignmentElement.setUUID(spaPO.getUUID());
        assignmentElement.setBulkFlag(true);
        assignmentElement.setRemoveFromDatabase(true);
        return true;
    }

    /**
     * The existing record is null in initial mode and possibly null in replace mode. Both cases
     * are passed to the inherited persistent-object completion, then stamped with the import
     * domain.
     */
    private void complementAttributes(ElementSlotPageletAssignment slotPageletAssignmentElement, SlotPageletAssignmentPO slotPageletAssignmentPO)
    {
        complementPersistentObjectAttributes(slotPageletAssignmentElement, slotPageletAssignmentPO);
        slotPageletAssignmentElement.setDomainID(importDomain.getUUID());
        slotPageletAssignmentElement.setDomainName(importDomain.getDomainName());
    }

    /**
     * Matches only records in the import domain, not in the sub-pagelet's or slot's domains.
     */
    private SlotPageletAssignmentPO getSlotPageletAssignmentPO(ElementSlotPageletAssignment assignmentElement)
    {
        return (SlotPageletAssignmentPO)pageletMgr.getSlotPageletAssignmentByID(assignmentElement
                        .getAssignmentID(), importDomain);
    }

    /**
     * Checks run in this order: sub-pagelet domain and pagelet, sharing access, slot domain,
     * parent pagelet, slot, slot definition, read-only state, then whether the pagelet's
     * definition is allowed. The first failure logs a message and returns false. Only full success
     * writes UUIDs onto the element.
     */
    private boolean validateAssignment(ElementSlotPageletAssignment assignmentElement)
    {
        // ---------------------
        // Validate sub-pagelet
        // ---------------------
        Domain pageletDomain = getDomainByName(assignmentElement.getSubPageletDomainName());
        if (pageletDomain == null)
        {
            logger.logMessage(1, "bc_pmc.impex.PageletSlotAssignmentDomainNotFound",
                        new Object[] {assignmentElement});
            return false;
        }

        Pagelet pagelet = pageletMgr.getPageletByID(assignmentElement.getSubPageletID(), pageletDomain);
        if (pagelet == null)
        {
            logger.logMessage(1, "bc_pmc.impex.PageletSlotAssignmentPageletNotFound",
                            new Object[] {assignmentElement});
            return false;
        }

        // The same sharing path serves two checks: pagelet access here, and the slot's read-only
        // state through its parent of the import domain.
        ContentSharingProvider.Path sharingPath = csProvider.getSharingPath(importDomain);

        // A pagelet outside the import domain is allowed only if its domain lies on the import
        // domain's sharing path.
        if (!pagelet.getDomain().equals(importDomain)
                        && !sharingPath.contains(pagelet.getDomain()))
        {
            logger.logMessage(1, "bc_pmc.impex.PageletAccessNotAllowed", new Object[] {
                            pagelet.getId(), pagelet.getDomain().getDomainName()});
            return false;
        }

        // --------------------
        // Validate slot
        // --------------------
        Domain slotDomain = getDomainByName(assignmentElement.getParentSlotDomainName());
        if (slotDomain == null)
        {
            logger.logMessage(1, "bc_pmc.impex.PageletSlotAssignmentDomainNotFound",
                        new Object[] {assignmentElement});
            return false;
        }
        Pagelet slotParentPagelet = pageletMgr.getPageletByID(
                        assignmentElement.getParentSlotParentPageletID(), slotDomain);

        if (slotParentPagelet == null)
        {
            logger.logMessage(1, "bc_pmc.impex.PageletSlotAssignmentSlotParentPageletNotFound",
                            new Object[] {assignmentElement});
            return false;
        }
        Slot slot = slotParentPagelet.getSubSlot(assignmentElement.getParentSlotDefinitionName());

        if (slot == null)
        {
            logger.logMessage(1, "bc_pmc.impex.PageletSlotAssignmentSlotNotFound",
                            new Object[] {assignmentElement});
            return false;
        }

        SlotDefinition slotDefinition = slot.getSlotDefinition();
        if (slotDefinition == null)
        {
            logger.logMessage(1, "bc_pmc.impex.SlotDefinitionNotFound", new Object[] {
                            slot.getDefinitionQualifiedName(), application.getId(),
                            importDomain.getSite().getDomainName()});
            return false;
        }

        // slot of another domain read-only for the import domain?
        if (!slot.getDomain().equals(importDomain)
                        && slot.isReadOnly(sharingPath.getParent(importDomain)))
        {
            // Reached only for a slot owned by another domain that is read-only as seen from the
            // import domain's parent on the sharing path.
            logger.logMessage(1, "bc_pmc.impex.SlotIsReadOnly", new Object[] {assignmentElement});
            return false;
        }

        // ------------------------
        // Validate assignment
        // ------------------------
        Collection<PageletDefinition> allowedPageletDefinitions =  PageletUtils.getExtendingComponentDefinitions(
                        slotDefinition, pageletModelRepository);

        // The allowed set is the slot definition's extending component definitions, taken from the
        // controller's repository. The sub-pagelet's definition must be among them.
        if (!allowedPageletDefinitions.contains(pagelet.getPageletDefinition()))
        {
            logger.logMessage(1, "bc_pmc.impex.PageletSlotAssignmentNotAllowed", new Object[] {assignmentElement});
            return false;
        }

        // These UUIDs are what the later write uses, in place of the IDs and domain names given in
        // the file.
        assignmentElement.setSubPageletUUID(pagelet.getUUID());
        assignmentElement.setParentSlotUUID(slot.getUUID());

        return true;
    }
}
