/*
 * Validates imported pagelet-to-placeholder assignment elements before they are written in bulk
 * into the import domain. prepare must run first, because it resolves the managers, the content
 * sharing provider and the import domain that every later check reads. isValid rejects a repeated
 * assignment ID and then dispatches on the element's import mode. The initial and replace paths
 * share validateAssignment, which resolves the pagelet and placeholder, checks sharing access and
 * writes the resolved UUIDs onto the element; each mode then sets the bulk and
 * remove-from-database flags.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ElementValidator;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractPageletAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.assignment.PageletPlaceholderAssignmentPO;

import java.util.HashSet;
import java.util.Set;

public class ElementValidatorPageletPlaceholderAssignment extends ElementValidator
{

    /**
     * The pagelet manager
     */
    private PageletMgr pageletMgr = null;

    /**
     * The pagelet placeholder manager
     */
    private PageletPlaceholderMgr placeholderMgr = null;

    /**
     * The content sharing provider.
     */
    private ContentSharingProvider csProvider = null;

    /**
     * The imported domain.
     */
    private Domain importDomain = null;

    /**
     * The set of used assignment IDs.
     */
    private Set<String> assignmentIDs = new HashSet<String>();

    /**
     * @see com.cyrinor.beehive.core.capi.impex.ElementValidator#prepare(com.cyrinor.beehive.core.capi.impex.Controller)
     */
    @Override
    public boolean prepare(Controller controller)
    {
        // When the base preparation fails, the managers and the import domain stay null, so
        // isValid must not be called after a false result.
        if (super.prepare(controller) == false)
        {
            return false;
        }

        pageletMgr = NamingMgr.getManager(PageletMgr.class);
        placeholderMgr = NamingMgr.getManager(PageletPlaceholderMgr.class);

        csProvider = NamingMgr.getProvider(ContentSharingProvider.class);
        importDomain = getDomainByName(controller.getDomainName());

        return true;
    }

    /**
     * @see com.cyrinor.beehive.core.capi.impex.ElementValidator#finish()
     */
    @Override
    public boolean finish()
    {
        return true;
    }

    /**
     * @see com.cyrinor.beehive.core.capi.impex.ElementValidator#isValid(com.cyrinor.beehive.core.capi.impex.Element)
     */
    @Override
    public boolean isValid(Element element)
    {
        // Only ElementPageletPlaceholderAssignment elements are expected; any other element type
        // fails this cast with a ClassCastException.
        ElementPageletPlaceholderAssignment assignmentElement = (ElementPageletPlaceholderAssignment) element;

        // ensure that assignment IDs are differing.
        if (assignmentIDs.contains(assignmentElement.getAssignmentID()))
        {
            // Neither prepare nor finish clears assignmentIDs, so IDs from every element this
            // instance has seen count as duplicates.
            logger.logMessage(2, "bc_pmc.impex.PageletPlaceholderAssignmentDuplicateID", new Object[] { assignmentElement });
            return false;
        }

        // The ID is recorded before the mode check, so an element that is later rejected still
        // blocks later elements with the same ID.
        assignmentIDs.add(assignmentElement.getAssignmentID());

        // Modes 1 and 2 pass without any lookup or flag change; 16 and 32 share the replace path.
        switch (assignmentElement.getImportMode())
        {
            case 1:
            case 2:
                return true;
            case 4:
                return isValidForInitialMode(assignmentElement);
            case 8:
                return isValidForDeleteMode(assignmentElement);
            case 16:
            case 32:
                return isValidForReplaceMode(assignmentElement);
            default:
                // An unknown mode is logged and the element is rejected, like the shared
                // entry point validator does.
                logger.logMessage(1, "bc_pmc.impex.IllegalImportMode", new Object[] { String.valueOf(assignmentElement.getImportMode()) });
                return false;
        }
    }

    /**
     * Initial mode only inserts: if an assignment with this ID already exists in the import
     * domain, the element is rejected without a log message and nothing is deleted.
     */
    private boolean isValidForInitialMode(ElementPageletPlaceholderAssignment assignmentElement)
    {
        if (this.validateAssignment(assignmentElement) == false)
        {
            assignmentElement.setBulkFlag(false);
            return false;
        }

        PageletPlaceholderAssignmentPO pageletAssignmentPO = getPageletAssignmentPO(assignmentElement);

        if (pageletAssignmentPO != null)
        {
            assignmentElement.setBulkFlag(false);
            assignmentElement.setRemoveFromDatabase(false);
            return false;
        }

        // The element goes into the bulk write only once the references have resolved and no
        // stored assignment exists.
        assignmentElement.setBulkFlag(true);
        complementAttributes(assignmentElement, null);
        return true;
    }

    /**
     * Replace mode accepts the element whether or not a stored assignment exists. The existing
     * persistent object, or null, is passed on so its attributes can complement the element.
     */
    private boolean isValidForReplaceMode(ElementPageletPlaceholderAssignment assignmentElement)
    {
        if (this.validateAssignment(assignmentElement) == false)
        {
            assignmentElement.setBulkFlag(false);
            return false;
        }

        PageletPlaceholderAssignmentPO pageletAssignmentPO = getPageletAssignmentPO(assignmentElement);
        assignmentElement.setBulkFlag(true);

        if (pageletAssignmentPO != null)
        {
            // Marking an existing row for removal lets the bulk write replace it instead of adding
            // a second assignment with the same ID.
            assignmentElement.setRemoveFromDatabase(true);
        }

        complementAttributes(assignmentElement, pageletAssignmentPO);
        return true;
    }

    /**
     * Delete mode resolves no pagelet or placeholder references; the assignment only has to exist
     * under its ID in the import domain.
     */
    private boolean isValidForDeleteMode(ElementPageletPlaceholderAssignment assignmentElement)
    {
        PageletPlaceholderAssignmentPO pageletAssignmentPO = getPageletAssignmentPO(assignmentElement);

        if (pageletAssignmentPO == null)
        {
            logger.logMessage(2, "bc_pmc.impex.PageletPlaceholderAssignmentNotFound", new Object[] { assignmentElement });
            assignmentElement.setBulkFlag(false);
            assignmentElement.setRemoveFromDatabase(false);
            return false;
        }

        // Copying the stored UUID makes the removal target the existing row rather than a newly
        // generated identity.
        assignmentElement.setUUID(pageletAssignmentPO.getUUID());
        assignmentElement.setBulkFlag(true);
        assignmentElement.setRemoveFromDatabase(true);
        return true;
    }

    /**
     * Checks run in this order: pagelet domain, pagelet, sharing access, template domain,
     * template, placeholder, then the definition conflict. The first failure logs and returns
     * false, and nothing is written onto the element.
     */
    private boolean validateAssignment(ElementPageletPlaceholderAssignment assignmentElement)
    {
        // get pagelet domain
        Domain pageletDomain = getDomainByName(assignmentElement.getPageletDomainName());

        if (pageletDomain == null)
        {
            logger.logMessage(1, "bc_pmc.impex.PageletPlaceholderAssignmentDomainNotFound", new Object[] { assignmentElement });
            return false;
        }

        // get pagelet
        PageletPO pagelet = (PageletPO) pageletMgr.getPageletByID(assignmentElement.getPageletID(), pageletDomain);

        if (pagelet == null)
        {
            logger.logMessage(1, "bc_pmc.impex.PageletPlaceholderAssignmentPageletNotFound", new Object[] { assignmentElement });
            return false;
        }

        // check access rights
        ContentSharingProvider.Path sharingPath = csProvider.getSharingPath(importDomain);

        // A pagelet is usable when the import domain owns it or when its domain is on the import
        // domain's sharing path; a pagelet from any other domain is refused.
        if (!pagelet.getDomain().equals(importDomain) && !sharingPath.contains(pagelet.getDomain()))
        {
            logger.logMessage(1, "bc_pmc.impex.PageletAccessNotAllowed", new Object[] { pagelet.getId(), pagelet.getDomain().getDomainName() });
            return false;
        }

        // get placeholder template domain
        PlaceholderRef placeholderRef = assignmentElement.getPlaceholderRef();
        Domain placeholderTemplateDomain = getDomainByName(placeholderRef.getTemplateDomainName());

        if (placeholderTemplateDomain == null)
        {
            logger.logMessage(1, "bc_pmc.impex.PageletPlaceholderAssignmentDomainNotFound", new Object[] { assignmentElement });
            return false;
        }

        // get placeholder template
        PageletPO placeholderTemplate = (PageletPO) pageletMgr.getPageletByID(placeholderRef.getTemplateID(), placeholderTemplateDomain);

        if (placeholderTemplate == null)
        {
            logger.logMessage(1, "bc_pmc.impex.PageletPlaceholderAssignmentPageletNotFound", new Object[] { assignmentElement });
            return false;
        }

        // get placeholder
        AbstractPlaceholderPO placeholder = placeholderRef.getPlaceholder(placeholderTemplate, importDomain);

        if (placeholder == null)
        {
            // This case is logged at level 8, while every other reference failure in this method
            // uses level 1.
            logger.logMessage(8, "bc_pmc.impex.PageletPlaceholderAssignmentPlaceholderNotFound", new Object[] { assignmentElement });
            return false;
        }

        // A pagelet that has at least one placeholder definition of its own cannot be assigned to
        // a placeholder that comes from a source placeholder definition.
        if ((pagelet.getPlaceholderDefinitionPOsCount() > 0) && (placeholder.getSourcePlaceholderDefinition() != null))
        {
            logger.logMessage(1, "bc_pmc.impex.PageletPlaceholderAssignmentNotAllowed", new Object[] { assignmentElement });
            return false;
        }

        // The UUIDs are stored only after every check has passed, so a rejected element keeps its
        // unresolved references.
        assignmentElement.setPageletUUID(pagelet.getUUID());
        placeholderRef.setPlaceholderUUID(placeholder.getUUID());
        return true;
    }

    /**
     * Both the inserting and the replacing path stamp the import domain's UUID and name onto the
     * element; assignmentPO is null on the initial path.
     */
    private void complementAttributes(ElementPageletPlaceholderAssignment assignmentElement, AbstractPageletAssignmentPO assignmentPO)
    {
        complementPersistentObjectAttributes(assignmentElement, assignmentPO);

        assignmentElement.setDomainID(importDomain.getUUID());
        assignmentElement.setDomainName(importDomain.getDomainName());
    }

    private PageletPlaceholderAssignmentPO getPageletAssignmentPO(ElementPageletPlaceholderAssignment assignmentElement)
    {
        // The lookup is scoped to the import domain, so an assignment with the same ID in another
        // domain is neither a conflict nor a target.
        return (PageletPlaceholderAssignmentPO) placeholderMgr.getPageletPlaceholderAssignmentByID(assignmentElement.getAssignmentID(), importDomain);
    }
}
