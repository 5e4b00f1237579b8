/*
 * Validates shared-pagelet elements, which refer to a pagelet in another domain shared into the
 * import domain. Every element first passes common checks: a non-blank definition name, a pagelet
 * definition for it in the repository, a resolvable domain among those shared into the import
 * domain, a target pagelet in that domain, valid configuration parameters, and valid non-external
 * placeholder definitions. Only after these checks does the import mode pick a path. Modes 4, 16
 * and 32 complement attributes from a derived pagelet and check shared slots and user-group
 * assignments, while mode 8 marks the element for removal. prepare must run before isValid.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;
import com.cyrinor.component.pmc.internal.pagelet.overloading.DerivedPageletPO;
import com.cyrinor.component.pmc.internal.pagelet.overloading.DerivedPageletPOAlternateKey;
import com.cyrinor.component.pmc.internal.pagelet.overloading.DerivedPageletPOFactory;

import javax.inject.Inject;

/**
 * A business object element validator for a shared pagelet element that an element represents. A shared pagelet element
 * may replicate the attribute values and configuration parameter values of its assigned pagelet definition.<br/>
 * If an element is valid it ensures the generation of an import operation (except for those with an illegal import
 * mode).<br/>
 * The validator is supposed to be used as a sub validator of the business object validator for pagelets.
 */
public class ElementSubValidatorSharedPagelet extends ElementValidatorConfigurationParameterCtnr
{
    @Inject
    private PageletMgr pageletMgr;

    @Inject
    private PageletPlaceholderMgr ppMgr;

    private Domain importDomain = null;
    private Application application = null;
    private PageletModelRepository pageletModelRepository = null;
    /**
     * Prepared in prepare and finished in finish; it checks each user-group assignment in replace
     * mode.
     */
    private ElementValidatorPageletUserGroupAssignment pugValidator =
                    new ElementValidatorPageletUserGroupAssignment();
    /**
     * The field initializer runs before injection, so prepare builds this sub-validator again once
     * ppMgr and pageletMgr are injected.
     */
    private ElementSubValidatorPageletPlaceholder phValidator =
                    new ElementSubValidatorPageletPlaceholder(ppMgr, pageletMgr);

    @Inject
    private ContentSharingHelperProvider provider;

    @Inject
    private DerivedPageletPOFactory derivedPageletPOFactory;

    /**
     * Initializes the validator and its sub validators. The pagelet model repository is fetched from the controller's
     * dictionary, the application from the current application context.
     */
    @Override
    public boolean prepare(Controller controller)
    {
        if (!super.prepare(controller))
        {
            return false;
        }
        importDomain = getDomainByName(controller.getDomainName());
        pageletModelRepository = (PageletModelRepository)controller.getDictionaryEntry("PageletModelRepository");
        application = (Application)AppContextUtil.getCurrentAppContext().getVariable("Application");
        phValidator = new ElementSubValidatorPageletPlaceholder(ppMgr, pageletMgr);

        // The placeholder validator is prepared only if the user-group validator's prepare
        // succeeds.
        return pugValidator.prepare(controller) && phValidator.prepare(controller);
    }

    public boolean finish()
    {
        return pugValidator.finish();
    }

    public boolean isValid(Element element)
    {
        ElementPagelet pageletElement = (ElementPagelet)element;
        if (pageletElement.getDefinitionName() == null || pageletElement.getDefinitionName().trim().length() == 0)
        {
            logger.logMessage(1, "bc_pmc.impex.IllegalQualifiedName", new Object[] {
                            pageletElement.getDefinitionName(), pageletElement});
            return false;
        }

        // The pagelet definition is looked up by the element's definition name in the repository
        // set up by prepare.
        if (!doesPageletDefinitionExist(pageletElement))
        {
            logger.logMessage(1, "bc_pmc.impex.PageletDefinitionNotFound",
                            new Object[] {pageletElement.getDefinitionName(), application.getId(),
                                          importDomain.getSite().getDomainName()});
            return false;
        }

        Domain domain = getDomainByName(pageletElement.getDomainName());
        if (domain == null)
        {
            logger.logMessage(1, "bc_pmc.impex.DomainNotFound",
                            new Object[] {pageletElement.getDomainName()});
            return false;
        }

        // The element's domain must be one of the domains that the content-sharing helper for the
        // import domain reports.
        if (!provider.get(importDomain).getDomainsAsSet().contains(domain))
        {
            logger.logMessage(1, "bc_pmc.impex.ReferenceEntryIsNotShared",
                            new Object[] {pageletElement, importDomain.getDomainName()});
            return false;
        }

        Pagelet targetPagelet = pageletMgr.getPageletByID(pageletElement.getPageletID(), domain);
        if (targetPagelet == null)
        {
            logger.logMessage(1, "bc_pmc.impex.PageletNotFound",
                            new Object[] {pageletElement.getPageletID(), pageletElement.getDomainName()});
            return false;
        }

        // These checks run for every mode, so elements in modes 1 and 2 are rejected too when
        // their parameters or placeholders are invalid.
        if (!validateConfigurationParameters(pageletElement))
        {
            return false;
        }

        if (!validateOverrideDefinitions(pageletElement))
        {
            return false;
        }

        // Modes 4, 16 and 32 share one path; any mode not listed is logged and rejected.
        switch (pageletElement.getImportMode())
        {
            case 1:
            case 2:
            {
                return true;
            }
            case 4:
            case 16:
            case 32:
            {
                return isValidForReplaceMode(pageletElement, targetPagelet);
            }

            case 8:
            {
                return isValidForDeleteMode(pageletElement, targetPagelet);
            }
            default:
            {
                logger.logMessage(1, "bc_pmc.impex.IllegalImportMode",
                                new Object[] {String.valueOf(pageletElement.getImportMode())});
                return false;
            }
        }
    }

    private boolean validateOverrideDefinitions(ElementPagelet pagelet)
    {
        // Only non-external placeholders are checked here. Each one goes through the placeholder
        // validator's own mode switch, so its own import mode decides how it is checked.
        for (ElementPlaceholderDefinition phd : (ElementPlaceholderDefinition[])pagelet.getPlaceholderDefinitions()
                        .stream().filter(el -> !el.isExternal()).toArray(ElementPlaceholderDefinition[]::new))
        {
            if (!phValidator.isValid(phd))
                return false;
        }
        return true;
    }

    private boolean isValidForDeleteMode(ElementPagelet pageletElement, Pagelet targetPagelet)
    {
        // The target's UUID is copied so that the removal applies to the existing shared pagelet.
        pageletElement.setUUID(targetPagelet.getUUID());
        pageletElement.setBulkFlag(true);
        pageletElement.setRemoveFromDatabase(true);
        return true;
    }

    private boolean isValidForReplaceMode(ElementPagelet pagelet, Pagelet targetPagelet)
    {

        // The derived pagelet is looked up only when the element carries configuration parameters
        // or custom attributes to complement. It is keyed by the target pagelet's UUID and the
        // import domain's UUID.
        if (!pagelet.getConfigurationParameters().isEmpty() || !pagelet.getCustomAttributes().isEmpty())
        {
            DerivedPageletPOAlternateKey key =
                            new DerivedPageletPOAlternateKey(targetPagelet.getUUID(), importDomain.getUUID());
            DerivedPageletPO derivedPagelet = derivedPageletPOFactory.getObjectByAlternateKey(key);
            complementAttributes(pagelet, derivedPagelet);
        }

        // A failure in slots or user-group assignments clears the bulk flag; the UUID is copied
        // only after both pass.
        if (!validateSharedSlots(pagelet, targetPagelet))
        {
            pagelet.setBulkFlag(false);
            return false;
        }

        if (!validatePageletUserGroupAssignments(pagelet))
        {
            pagelet.setBulkFlag(false);
            return false;
        }
        pagelet.setUUID(targetPagelet.getUUID());
        pagelet.setBulkFlag(true);
        return true;
    }

    private boolean validateSharedSlots(ElementPagelet pagelet, Pagelet targetPagelet)
    {
        // Stops at the first invalid shared slot and returns true when there are none.
        for (ElementSharedSlot slot : pagelet.getSharedSlots())
        {
            if (!validateSharedSlot(slot, targetPagelet))
            {
                logger.logMessage(1, "bc_pmc.impex.InvalidPageletUserGroupAssignment", new Object[] {slot});
                return false;
            }
        }
        return true;
    }

    private boolean validateSharedSlot(ElementSharedSlot slot, Pagelet slotParentPagelet)
    {
        if (slot.getQualifiedName() == null || slot.getQualifiedName().trim().length() == 0)
        {
            logger.logMessage(1, "bc_pmc.impex.IllegalQualifiedName",
                            new Object[] {slot.getQualifiedName(), slot});
            return false;
        }

        SlotDefinition slotDefinition = pageletModelRepository.getSlotDefinition(slot.getQualifiedName());
        if (slotDefinition == null)
        {
            logger.logMessage(1, "bc_pmc.impex.SlotDefinitionNotFound",
                            new Object[] {slot.getQualifiedName(), application.getId(), importDomain.getSite()});
            return false;
        }

        // The slot must already exist on the target pagelet under the same qualified name.
        Slot targetSlot = slotParentPagelet.getSubSlot(slot.getQualifiedName());
        if (targetSlot == null)
        {
            logger.logMessage(1, "bc_pmc.impex.PageletSlotNotFound",
                            new Object[] {slotParentPagelet.getId(), slot.getQualifiedName(),
                                          slotParentPagelet.getDomain().getDomainName()});
            return false;
        }
        Domain parentDomain = provider.get(importDomain).getParent();
        // The slot's visibility cannot be changed in two cases. One is a hideable slot owned by a
        // domain other than the sharing parent and hidden in that parent, which the element marks
        // visible. The other is a slot that isn't hideable, which the element marks hidden.
        if ((targetSlot.isHideable()
                        && !targetSlot.getDomain().equals(parentDomain)
                        && targetSlot.isHidden(parentDomain)
                        && !slot.isHidden())
                        || (!targetSlot.isHideable() && slot.isHidden()))
        {
            logger.logMessage(1, "bc_pmc.impex.SlotVisibilityUnmodifiable", new Object[] {slot});
            return false;
        }
        // A slot that is read-only for the import domain must stay read-only in the element.
        if (targetSlot.isReadOnly(importDomain) && !slot.isReadOnly())
        {
            logger.logMessage(1, "bc_pmc.impex.SlotReadOnlyFlagUnmodifiable", new Object[] {slot});
            return false;
        }
        // Records the existing slot's UUID on the element for the import step.
        slot.setSlotUUID(targetSlot.getUUID());
        return true;
    }

    private boolean validatePageletUserGroupAssignments(ElementPagelet pagelet)
    {
        // check the altUserGroup assignment
        for (ElementPageletUserGroupAssignment assignment : pagelet.getPageletUserGroupAssignments())
        {
            // Each assignment is linked back to its pagelet element before the user-group
            // validator checks it.
            assignment.setPagelet(pagelet);
            if (!pugValidator.isValid(assignment))
            {
                logger.logMessage(1, "bc_pmc.impex.InvalidPageletUserGroupAssignment",
                                new Object[] {assignment});
                return false;
            }
        }
        return true;
    }

    private boolean doesPageletDefinitionExist(ElementPagelet pageletElement)
    {
        return pageletModelRepository.getPageletDefinition(pageletElement.getDefinitionName()) != null;
    }

    @Override
    protected ConfigurationParameterDefinitionCtnr getConfigurationParameterDefinitionCtnr(ElementConfigurationParameterCtnr ctnr)
    {
        // Parameter definitions for a shared pagelet come from the pagelet definition named by the
        // container.
        return pageletModelRepository.getPageletDefinition(ctnr.getDefinitionName());
    }
}
