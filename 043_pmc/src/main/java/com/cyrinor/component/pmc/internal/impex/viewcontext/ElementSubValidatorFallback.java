/*
 * Validates a single fallback pagelet entry point nested in an imported view context;
 * ElementValidatorViewContext drives it, forwarding prepare and finish and calling isValid for
 * each fallback. prepare resolves the entry point manager, the import domain named by the
 * controller, the current application and the PageletModelRepository, which isValid and its
 * helpers use. A fallback passes when its definition name is non-blank, a page or component entry
 * point definition exists for it according to its page flag, and its import mode is accepted.
 * Modes 4, 16 and 32 also check configuration parameters and set the bulk and remove flags.
 */
package com.cyrinor.component.pmc.internal.impex.viewcontext;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;
import com.cyrinor.component.pmc.internal.impex.ElementConfigurationParameterCtnr;
import com.cyrinor.component.pmc.internal.impex.ElementPageletEntryPoint;
import com.cyrinor.component.pmc.internal.impex.ElementValidatorConfigurationParameterCtnr;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;

public class ElementSubValidatorFallback extends ElementValidatorConfigurationParameterCtnr
{
    private PageletEntryPointMgr entryPointMgr = null;
    private Domain importDomain = null;
    private Application application = null;
    private PageletModelRepository pageletModelRepository = null;

    @Override
    public boolean prepare(final Controller controller)
    {
        if (!super.prepare(controller))
        {
            return false;
        }

        entryPointMgr = (PageletEntryPointMgr)NamingMgr.getInstance().lookupManager(
                        "com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr");
        importDomain = getDomainByName(controller.getDomainName());

        application = (Application)AppContextUtil.getCurrentAppContext().getVariable("Application");

        pageletModelRepository = (PageletModelRepository)controller.getDictionaryEntry("PageletModelRepository");

        return true;
    }

    @Override
    public boolean finish()
    {
        return true;
    }

    @Override
    public boolean isValid(final Element element)
    {
        ElementPageletEntryPoint pageletEntryPoint = (ElementPageletEntryPoint)element;

        // A null or whitespace-only definition name is rejected before any repository lookup,
        // since those lookups are keyed by it.
        if (null == pageletEntryPoint.getDefinitionName() || pageletEntryPoint.getDefinitionName().trim().length() == 0)
        {
            logger.logMessage(1,
                            "bc_pmc.impex.IllegalQualifiedName",
                            new Object[] { pageletEntryPoint.getDefinitionName(), pageletEntryPoint });
            return false;
        }

        // page or component pagelet entry point definition found?
        if (!doesPageletEntryPointDefinitionExist(pageletEntryPoint))
        {
            // The message names the kind of definition searched for, chosen by the page flag,
            // together with the application ID and the site's domain name.
            logger.logMessage(1,
                            "bc_pmc.impex.PageletEntryPointDefinitionNotFound",
                            new Object[] {
                                            pageletEntryPoint.getPageFlag() ? "Page" : "Component", //
                                            pageletEntryPoint.getDefinitionName(), //
                                            application.getId(), //
                                            importDomain.getSite().getDomainName() });
            return false;
        }

        // check import mode

        switch (pageletEntryPoint.getImportMode())
        {
            // Modes 4, 16 and 32 share one path, so a mode-4 fallback is checked the same way as a
            // mode-16 one; modes 1, 2 and 8 pass without a lookup and leave the bulk flag
            // untouched.
            case 4:
            case 16:
            case 32:
                return isValidForReplaceMode(pageletEntryPoint);

            case 1:
            case 2:
                return true;

            case 8:
                return true;

            default:
                logger.logMessage(1,
                                "bc_pmc.impex.IllegalImportMode",
                                new Object[] { String.valueOf(pageletEntryPoint.getImportMode()) });

                return false;
        }
    }

    private boolean isValidForReplaceMode(ElementPageletEntryPoint pepElement)
    {
        // The stored entry point is looked up by ID and resource set in the import domain; a hit
        // marks the element for removal, and complementAttributes then runs with the stored
        // object, or with null when none exists.
        PageletEntryPointPO pepPO = (PageletEntryPointPO)entryPointMgr.getPageletEntryPointByID(importDomain,
                        pepElement.getId(), pepElement.getResourceSet());

        if (pepPO != null)
        {
            pepElement.setRemoveFromDatabase(true);
        }

        complementAttributes(pepElement, pepPO);

        // The bulk flag mirrors the result of parameter validation.
        if (!validateConfigurationParameters(pepElement))
        {
            pepElement.setBulkFlag(false);
            return false;
        }

        pepElement.setBulkFlag(true);
        return true;
    }

    @Override
    protected ConfigurationParameterDefinitionCtnr getConfigurationParameterDefinitionCtnr(
                    ElementConfigurationParameterCtnr ctnr)
    {
        // Picks the page or the component definition by the page flag, the same choice
        // doesPageletEntryPointDefinitionExist makes, so the definition that passed the existence
        // check is the one supplied here.
        ElementPageletEntryPoint pep = (ElementPageletEntryPoint)ctnr;
        return pep.getPageFlag() ? pageletModelRepository.getPageEntryPointDefinition(ctnr.getDefinitionName())
                        : pageletModelRepository.getComponentEntryPointDefinition(ctnr.getDefinitionName());
    }

    private boolean doesPageletEntryPointDefinitionExist(ElementPageletEntryPoint pageletEntryPoint)
    {
        ContentEntryPointDefinition cepd = pageletEntryPoint.getPageFlag() //
                        ? pageletModelRepository.getPageEntryPointDefinition(pageletEntryPoint.getDefinitionName()) //
                        : pageletModelRepository.getComponentEntryPointDefinition(pageletEntryPoint.getDefinitionName());
        return cepd != null;
    }
}
