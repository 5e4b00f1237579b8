/*
 * Validates imported assignments of a pagelet to a pagelet entry point at a given position and
 * prepares them for bulk processing. prepare must run first, because it caches the managers, the
 * import domain, the model repository and the application that the later checks use. isValid
 * rejects repeated entry point/position pairs, then routes by import mode to the initial, replace
 * or delete checks, and each of these starts with validateAssignment. validateAssignment stores
 * the pagelet and entry point UUIDs on the element, and getAssignmentPO reads them back to find
 * the stored assignment, so it is only called after a successful validation.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ElementValidator;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.pmc.capi.definition.pagelet.ComponentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignmentLookupStrategy;
import com.cyrinor.component.pmc.internal.definition.pagelet.util.PageletUtils;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletPageletEntryPointAssignmentPO;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Element validator for all tasks regarding a pagelet-pagelet entry point
 * assignment. See {@link ElementValidator} for more details on element
 * validators.
 */
public class ElementValidatorPageletPageletEntryPointAssignment extends ElementValidator {

    private PageletMgr pageletMgr = null;

    private PageletEntryPointMgr entryPointMgr = null;

    private Domain importDomain = null;

    /**
     * Keys of the form entryPointID + "_" + position seen so far. Every isValid call adds to it,
     * including those in modes 1 and 2, and nothing in this class clears it, so duplicates are
     * detected across all elements this validator instance sees.
     */
    private Set<String> pageletEntryPointIDs = new HashSet<>();
    
    private PageletModelRepository pageletModelRepository;
    
    private Application application;

    @Override
    public boolean prepare(Controller controller) {
        if (!super.prepare(controller)) {
            return false;
        }
        pageletMgr = NamingMgr.getManager(PageletMgr.class);
        entryPointMgr = NamingMgr.getManager(PageletEntryPointMgr.class);
        importDomain = getDomainByName(controller.getDomainName());
        // Taken from the controller's dictionary; the constraint check in validateAssignment
        // passes it to PageletUtils to find the allowed pagelet definitions.
        pageletModelRepository = (PageletModelRepository) controller.getDictionaryEntry("PageletModelRepository");
        // The current application selects the assignment strategy in getAssignmentPO.
        application = (Application) AppContextUtil.getCurrentAppContext().getVariable("Application");
        return true;
    }

    @Override
    public boolean finish() {
        return true;
    }

    @Override
    public boolean isValid(Element element) {
        ElementPageletPageletEntryPointAssignment assignment = (ElementPageletPageletEntryPointAssignment) element;

        // reject duplicate entry point/position pairs
        String pair = assignment.getPageletEntryPointID() + "_" + assignment.getPosition();

        // The check and the add happen under one lock on the set, so two calls with the same pair
        // cannot both pass.
        synchronized (pageletEntryPointIDs) {
            if (pageletEntryPointIDs.contains(pair)) {
                logger.logMessage(2, "bc_pmc.impex.PageletPageletEntryPointAssignmentDuplicateID",
                        new Object[] { assignment });
                return false;
            } else {
                pageletEntryPointIDs.add(pair);
            }
        }

        // Modes 1 and 2 pass without any lookup; any value not listed is logged as illegal and
        // rejected.
        switch (assignment.getImportMode()) {
            case 1:
            case 2:
                return true;
            case 4:
                return isValidForInitialMode(assignment);
            case 8:
                return isValidForDeleteMode(assignment);
            case 16:
            case 32:
                return isValidForReplaceMode(assignment);
            default:
                logger.logMessage(1, "bc_pmc.impex.IllegalImportMode",
                        new Object[] { String.valueOf(assignment.getImportMode()) });
                return false;
        }
    }

    private boolean isValidForInitialMode(ElementPageletPageletEntryPointAssignment assignment) {
        if (!validateAssignment(assignment)) {
            assignment.setBulkFlag(false);
            return false;
        } else {
            assignment.setBulkFlag(true);
            // No stored assignment is looked up here, so complementAttributes gets null and only
            // the import domain is stamped from this validator.
            complementAttributes(assignment, null);
            return true;
        }
    }

    private boolean isValidForReplaceMode(ElementPageletPageletEntryPointAssignment assignment) {
        if (!validateAssignment(assignment)) {
            assignment.setBulkFlag(false);
            return false;
        } else {
            // Relies on the UUIDs that validateAssignment has just set on the element.
            PageletPageletEntryPointAssignmentPO pageletPepAssignmentPO = getAssignmentPO(assignment);
            assignment.setBulkFlag(true);
            // When an assignment already exists for this domain and position, the element takes
            // over its UUID and is marked for removal from the database. With no match, the
            // element keeps its own identity and only the bulk flag is set.
            if (pageletPepAssignmentPO != null) {
                assignment.setUUID(pageletPepAssignmentPO.getUUID());
                assignment.setRemoveFromDatabase(true);
            }
            complementAttributes(assignment, pageletPepAssignmentPO);
            return true;
        }
    }

    private boolean isValidForDeleteMode(ElementPageletPageletEntryPointAssignment assignment) {
        if (!validateAssignment(assignment)) {
            return false;
        }
        // Deleting needs an existing assignment; without one, both flags are cleared so this
        // element takes no further part.
        PageletPageletEntryPointAssignmentPO assignmentPO = getAssignmentPO(assignment);
        if (assignmentPO == null) {
            logger.logMessage(1, "bc_pmc.impex.PageletPageletEntryPointAssignmentNotFound",
                    new Object[] { assignment });
            assignment.setBulkFlag(false);
            assignment.setRemoveFromDatabase(false);
            return false;
        }
        assignment.setUUID(assignmentPO.getUUID());
        assignment.setBulkFlag(true);
        assignment.setRemoveFromDatabase(true);
        return true;
    }

    private boolean validateAssignment(ElementPageletPageletEntryPointAssignment assignment) {
        // check existence of pagelet
        Domain pageletDomain = getDomainByName(assignment.getPageletDomainName());
        if (pageletDomain == null) {
            logger.logMessage(1, "bc_pmc.impex.PageletPageletEntryPointAssignmentDomainNotFound",
                    new Object[] { assignment });
            return false;
        }
        Pagelet pagelet = pageletMgr.getPageletByID(assignment.getPageletID(), pageletDomain);
        if (pagelet == null) {
            logger.logMessage(1, "bc_pmc.impex.PageletPageletEntryPointAssignmentPageletNotFound",
                    new Object[] { assignment });
            return false;
        }

        // check domain visibility
        ContentSharingProvider csp = NamingMgr.getProvider(ContentSharingProvider.class);
        // The sharing path of the import domain decides which other domains' content it may use: a
        // pagelet or entry point outside the import domain must lie on this path.
        ContentSharingProvider.Path sharingPath = csp.getSharingPath(importDomain);
        if (!pagelet.getDomain().equals(importDomain) && !sharingPath.contains(pagelet.getDomain())) {
            logger.logMessage(1, "bc_pmc.impex.PageletAccessNotAllowed",
                    new Object[] { pagelet.getId(), pagelet.getDomain().getDomainName() });
            return false;
        }

        // check existence of pagelet entry point
        Domain pepDomain = getDomainByName(assignment.getPageletEntryPointDomainName());
        if (pepDomain == null) {
            logger.logMessage(1, "bc_pmc.impex.PageletPageletEntryPointAssignmentDomainNotFound",
                    new Object[] { assignment });
            return false;
        }
        PageletEntryPoint pep = entryPointMgr.getPageletEntryPointByID(pepDomain,
                assignment.getPageletEntryPointID(), assignment.getPageletEntryPointResourceSet());
        if (pep == null) {
            logger.logMessage(1, "bc_pmc.impex.PageletPageletEntryPointAssignmentPageletEntryPointNotFound",
                    new Object[] { assignment });
            return false;
        } else {
            // check domain visibility
            if (!pep.getDomain().equals(importDomain) && !sharingPath.contains(pep.getDomain())) {
                logger.logMessage(1, "bc_pmc.impex.PageletEntryPointAccessNotAllowed",
                        new Object[] { pep.getId(), pep.getDomain().getDomainName() });
                return false;
            }
            // A shared entry point from another domain must also be writable as seen from the
            // import domain's parent on the sharing path; one in the import domain itself skips
            // this check.
            if (!pep.getDomain().equals(importDomain)
                    && pep.isReadOnly(sharingPath.getParent(importDomain))) {
                logger.logMessage(1,
                        "bc_pmc.impex.PageletEntryPointIsReadOnly",
                        new Object[] { assignment });
                return false;
            }
        }

        // check assignment constraint
        ContentEntryPointDefinition definition = pep.getContentEntryPointDefinition();
        // An entry point without a content entry point definition accepts any pagelet. Otherwise
        // the pagelet's definition must be among the page variant definitions (page entry points)
        // or the component definitions (all others) that extend the entry point's definition.
        if (definition != null) {
            Collection<PageletDefinition> allowedPageletDefinitions;
            if (pep.isPage()) {
                allowedPageletDefinitions = PageletUtils.getExtendingPageVariantDefinitions(
                        (PageEntryPointDefinition) definition, pageletModelRepository);
            } else {
                allowedPageletDefinitions = PageletUtils.getExtendingComponentDefinitions(
                        (ComponentEntryPointDefinition) definition, pageletModelRepository);
            }
            if (!allowedPageletDefinitions.contains(pagelet.getPageletDefinition())) {
                logger.logMessage(1, "bc_pmc.impex.PageletPageletEntryPointAssignmentNotAllowed", new Object[] { assignment });
                return false;
            }
        }

        // if no errors occurred then add related object identifiers to the
        // assignment object
        assignment.setPageletUUID(pagelet.getUUID());
        assignment.setPageletEntryPointUUID(pep.getUUID());

        return true;
    }

    private void complementAttributes(ElementPageletPageletEntryPointAssignment assignmentElement,
            PageletPageletEntryPointAssignmentPO assignmentPO) {
        // assignmentPO is null in initial mode, and in replace mode when no stored assignment was
        // found.
        complementPersistentObjectAttributes(assignmentElement, assignmentPO);
        // The assignment is always owned by the import domain, even when the pagelet or entry
        // point comes from a shared domain.
        assignmentElement.setDomainID(importDomain.getUUID());
        assignmentElement.setDomainName(importDomain.getDomainName());
    }

    private PageletPageletEntryPointAssignmentPO getAssignmentPO(
            ElementPageletPageletEntryPointAssignment assignmentElement) {
        Pagelet pagelet = pageletMgr.getPagelet(assignmentElement.getPageletUUID());
        PageletEntryPoint pep = entryPointMgr.getPageletEntryPoint(assignmentElement.getPageletEntryPointUUID());
        // The strategy is chosen per application for the pagelet-to-entry-point relation. Its
        // lookup strategy is then narrowed to the import domain and the element's position, so the
        // result is the assignment for that pagelet, entry point, domain and position. Callers
        // treat a null result as no stored assignment.
        AssignmentStrategy as = NamingMgr.getProvider(AssignmentStrategyProvider.class)
                .getAssignmentStrategy(application, Pagelet.class, PageletEntryPoint.class);
        @SuppressWarnings("unchecked")
        PageletAssignmentLookupStrategy<PageletEntryPoint> als = (PageletAssignmentLookupStrategy<PageletEntryPoint>) as
                .getAssignmentLookupStrategy(pagelet, pep);
        als.setSearchParameterDomain(importDomain);
        als.setSearchParameterPosition(assignmentElement.getPosition());
        return (PageletPageletEntryPointAssignmentPO) als.getAssignment();
    }

}
