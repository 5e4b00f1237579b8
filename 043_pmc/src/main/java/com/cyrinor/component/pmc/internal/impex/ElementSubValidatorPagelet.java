/*
 * Validates an imported pagelet element before bulk import. prepare readies the slot, placeholder
 * and user-group-assignment sub-validators, then caches the import domain, application, model
 * repository and validity-period validator, so it must run before isValid. isValid checks the
 * definition name, that the definition exists, every slot and, for templates, every placeholder
 * definition, then dispatches on the import mode. Initial and replace modes complement attributes,
 * run validatePagelet and set the bulk flag to the result. Delete mode only finds the existing
 * pagelet and marks it for removal.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.profile.ProfileMgr;
import com.cyrinor.component.foundation.capi.impex.validation.ValidityPeriodValidator;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;

import javax.inject.Inject;

/**
 * Checks whether a pagelet element is correct. If everything is OK a flag "BulkFlag" of the pagelet element will be
 * set. The object is identified by the pagelet definition name and the domain id.<br>
 * <br>
 * Example:<br>
 * &lt;Pagelet definition-name="pageletdef" [placeholder-definition-name="placeholder-def"] id="pl_id" domain="domain
 * name"/&gt;<br>
 */

public class ElementSubValidatorPagelet extends ElementValidatorConfigurationParameterCtnr
{
    /**
     * Used for the replace and delete lookups by pagelet ID, and handed to the placeholder
     * sub-validator.
     */
    @Inject
    private PageletMgr pageletMgr;

    /**
     * Resolves an author's business partner number to a profile in checkUser.
     */
    @Inject
    private ProfileMgr profileMgr;

    /**
     * Only passed on to the placeholder sub-validator.
     */
    @Inject
    private PageletPlaceholderMgr ppMgr;

    /**
     * Set in prepare from the controller's domain name; scopes every pagelet lookup by ID and
     * stays null until prepare runs.
     */
    private Domain importDomain = null;

    /**
     * Read from the current app context in prepare and used only in the definition-not-found
     * message.
     */
    private Application application = null;

    /**
     * Taken from the controller dictionary in prepare; answers both the definition existence check
     * and getConfigurationParameterDefinitionCtnr.
     */
    private PageletModelRepository pageletModelRepository = null;

    /**
     * Checks each slot of the pagelet; prepared in prepare before the placeholder sub-validator.
     */
    private ElementSubValidatorSlot slotValidator = new ElementSubValidatorSlot();

    /**
     * The field initializer runs before injection, so prepare builds this sub-validator again once
     * ppMgr and pageletMgr are injected.
     */
    private ElementSubValidatorPageletPlaceholder phValidator = new ElementSubValidatorPageletPlaceholder(ppMgr, pageletMgr);

    /**
     * Checks user group assignments, which are only validated for non-template pagelets in initial
     * and replace modes.
     */
    private ElementValidatorPageletUserGroupAssignment pugValidator = new ElementValidatorPageletUserGroupAssignment();

    /**
     * Built from the controller in prepare and used by validatePagelet for the validity period.
     */
    private ValidityPeriodValidator periodValidator;

    /**
     * Steps run in order and the first failing one returns false, leaving later fields such as
     * importDomain and the repository unset.
     */
    @Override
    public boolean prepare(Controller controller)
    {
        if (!super.prepare(controller))
        {
            return false;
        }

        if (!slotValidator.prepare(controller))
        {
            return false;
        }

        phValidator = new ElementSubValidatorPageletPlaceholder(ppMgr, pageletMgr);
        if (!phValidator.prepare(controller))
        {
            return false;
        }

        if (!pugValidator.prepare(controller))
        {
            return false;
        }

        importDomain = getDomainByName(controller.getDomainName());
        application = (Application)AppContextUtil.getCurrentAppContext().getVariable("Application");

        // The controller dictionary must hold this entry, otherwise the repository is null and the
        // later definition lookups fail.
        this.pageletModelRepository = (PageletModelRepository)controller.getDictionaryEntry("PageletModelRepository");
        this.periodValidator = new ValidityPeriodValidator(controller);
        return true;
    }

    /**
     * Casts to ElementPagelet, so any other Element type throws ClassCastException. The blank-name
     * check runs first, so the repository is never asked for a blank definition name.
     */
    public boolean isValid(Element element)
    {
        ElementPagelet pageletElement = (ElementPagelet)element;
        // check declaration of pagelet
        if (pageletElement.getDefinitionName() == null || pageletElement.getDefinitionName().trim().length() == 0)
        {
            logger.logMessage(1, "bc_pmc.impex.IllegalQualifiedName",
                            new Object[] { pageletElement.getDefinitionName(), pageletElement });

            return false;
        }

        // check pagelet definition existence
        if (!doesPageletDefinitionExist(pageletElement))
        {
            logger.logMessage(1, "bc_pmc.impex.PageletDefinitionNotFound", new Object[] {
                            pageletElement.getDefinitionName(), application.getId(), importDomain.getSite().getDomainName() });
            return false;
        }

        // check if slots referenced in pagelet element are valid
        if (!validateSlots(pageletElement))
        {
            return false;
        }

        // check if placeholders are configured right
        if (pageletElement.isTemplate() && !validatePlaceholderDefinitions(pageletElement))
        {
            return false;
        }

        // dispatch on the numeric import mode
        switch (pageletElement.getImportMode())
        {
            // Modes 1 and 2 return true with no per-pagelet checks and leave the bulk flag
            // untouched.
            case 1:
            case 2:
                return true;

            case 4:
                // Mode 4 validates the pagelet as new, with no existing persistent object.
                return isValidForInitialMode(pageletElement);

            case 8:
                // Mode 8 skips validatePagelet entirely and needs only the existing pagelet.
                return isValidForDeleteMode(pageletElement);

            case 16:
            // Modes 16 and 32 share the replace path.
            case 32:
                return isValidForReplaceMode(pageletElement);

            default:
                // Any other value, for example 3, matches no case and is rejected here.
                logger.logMessage(1, "bc_pmc.impex.IllegalImportMode",
                                new Object[] { String.valueOf(pageletElement.getImportMode()) });
                return false;
        }
    }

    private boolean doesPageletDefinitionExist(ElementPagelet pageletElement)
    {
        // Existence is decided purely by definition name in the repository.
        return pageletModelRepository.getPageletDefinition(pageletElement.getDefinitionName()) != null;
    }

    /*
     * Validate all slots
     */
    private boolean validateSlots(ElementPagelet pagelet)
    {
        // Stops at the first invalid slot, so later slots are not checked; a pagelet with no slots
        // passes.
        for(ElementSlot slot: pagelet.getSlots())
        {
            if (!slotValidator.isValid(slot))
            {
                return false;
            }
        }
        return true;
    }

    /*
     * Validate all configured placeholder definitions
     */
    private boolean validatePlaceholderDefinitions(ElementPagelet pagelet)
    {
        for (ElementPlaceholderDefinition phDef: pagelet.getPlaceholderDefinitions())
        {
            // Same short-circuit as for slots: the first invalid placeholder definition ends the
            // loop.
            if (!phValidator.isValid(phDef))
            {
                return false;
            }
        }
        return true;
    }

    /*
     * Validate all pagelet user group assignments
     */
    private boolean validatePageletUserGroupAssignments(ElementPagelet pagelet)
    {
        for(ElementPageletUserGroupAssignment assignment: pagelet.getPageletUserGroupAssignments())
        {
            // Links each assignment to its owning pagelet before it is validated.
            assignment.setPagelet(pagelet);
            if ( ! pugValidator.isValid(assignment))
            {
                return false;
            }
        }
        return true;
    }

    public boolean finish()
    {
        // Uses non-short-circuit & so every sub-validator's finish runs even if an earlier one
        // returns false; the result is true only if all three are true.
        return slotValidator.finish() & phValidator.finish() & pugValidator.finish();
    }

    protected boolean isValidForInitialMode(com.cyrinor.component.pmc.internal.impex.ElementPagelet pagelet)
    {
        // null stands for no existing persistent pagelet.
        complementAttributes(pagelet, null);
        if (!validatePagelet(pagelet))
        {
            // Both branches set the bulk flag, so it matches this validation's outcome.
            pagelet.setBulkFlag(false);
            return false;
        }
        else
        {
            pagelet.setBulkFlag(true);
            return true;
        }
    }

    protected boolean isValidForReplaceMode(com.cyrinor.component.pmc.internal.impex.ElementPagelet pl)
    {
        // Looks the pagelet up by its ID within the import domain; null means none is stored yet.
        PageletPO plPO = (PageletPO)pageletMgr.getPageletByID(pl.getPageletID(), importDomain);
        if (plPO != null)
        {
            // An existing pagelet is marked for removal and is also handed to complementAttributes
            // below.
            pl.setRemoveFromDatabase(true);
        }
        // With plPO null this path behaves like initial mode.
        complementAttributes(pl, plPO);
        if (!validatePagelet(pl))
        {
            pl.setBulkFlag(false);
            return false;
        }
        else
        {
            pl.setBulkFlag(true);
            return true;
        }
    }

    protected boolean isValidForDeleteMode(com.cyrinor.component.pmc.internal.impex.ElementPagelet pageletElement)
    {
        // Deletion needs a stored pagelet; if none is found, an error is logged and the element is
        // rejected without setting a flag.
        Pagelet pageletPO = pageletMgr.getPageletByID(pageletElement.getPageletID(), importDomain);
        if (pageletPO == null)
        {
            logger.logMessage(1, "bc_pmc.impex.PageletNotFound", new Object[] { pageletElement.getPageletID(),
                            importDomain.getDomainName() });
            return false;
        }

        // set UUID of the existing pagelet and mark it for removal
        pageletElement.setUUID(pageletPO.getUUID());
        // Author, validity period and configuration parameters are not checked on delete.
        pageletElement.setBulkFlag(true);
        pageletElement.setRemoveFromDatabase(true);
        return true;
    }

    /**
     * Checks run in a fixed order (author, validity period, user group assignments, configuration
     * parameters), and the first failure returns false.
     */
    private boolean validatePagelet(ElementPagelet pageletElement)
    {
        // if not empty check if author exists
        if (!checkUser(pageletElement))
        {
            return false;
        }

        if (!periodValidator.validate(pageletElement))
        {
            return false;
        }

        // Templates skip the user group assignment checks.
        if (!pageletElement.isTemplate())
        {
            if (!validatePageletUserGroupAssignments(pageletElement))
            {
                return false;
            }
        }

        // The inherited check finds parameter definitions through
        // getConfigurationParameterDefinitionCtnr below.
        return validateConfigurationParameters(pageletElement);
    }

    /**
     * Checks the author defined in the pagelet element.
     * 
     * @param pl
     *            the pagelet element to check
     * @return false if the domain of the author has not been found in the system, true otherwise.
     */
    private boolean checkUser(ElementPagelet pl)
    {
        // A pagelet without an author passes.
        if (pl.getAuthor() != null)
        {
            // author entries without business partner number or domain are skipped
            if (pl.getAuthor().getBusinessPartnerNo() == null || pl.getAuthor().getDomain() == null)
            {
                return true;
            }

            // An unknown author domain is logged as an error and rejects the pagelet.
            Domain userDomain = getDomainByName(pl.getAuthor().getDomain());
            if (userDomain == null)
            {
                logger.logMessage(1, "bc_pmc.impex.PageletAuthorDomainNotFound", new Object[] {
                                pl.getAuthor().getDomain(), pl.getAuthor().getBusinessPartnerNo(), pl.getPageletID() });
                return false;
            }
            Profile profile = profileMgr.getProfileByBusinessPartnerNo(pl.getAuthor().getBusinessPartnerNo(), userDomain);
            // A missing profile is only logged at level 2 and does not fail validation; the author
            // UUID then stays unset.
            if (profile == null)
            {
                logger.logMessage(2, "bc_pmc.impex.PageletAuthorNotFound", new Object[] {
                                pl.getAuthor().getBusinessPartnerNo(), pl.getAuthor().getDomain(), pl.getPageletID() });
            }
            else
            {
                // The profile ID becomes the author UUID of the element.
                pl.setAuthorUUID(profile.getProfileID());
            }
        }
        return true;
    }

    /**
     * Supplies the parent with the pagelet definition named by the container; returns null for an
     * unknown name.
     */
    @Override
    protected ConfigurationParameterDefinitionCtnr getConfigurationParameterDefinitionCtnr(ElementConfigurationParameterCtnr ctnr)
    {
        return pageletModelRepository.getPageletDefinition(ctnr.getDefinitionName());
    }

}
