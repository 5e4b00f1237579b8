/*
 * Validates imported view-context elements before they are bulked by checking the definition name,
 * the context object relation it names, and the import mode, and readies each element for
 * ElementBulkerORMViewContext. Depending on the mode, it looks up the stored view context by ID,
 * resource set and import domain, then writes the bulk flag, remove flag, UUID and sometimes a new
 * import mode onto the element for the bulker to read. An owned ElementSubValidatorFallback checks
 * each nested fallback, and this class forwards its own prepare and finish to it. Whether a view
 * context is system managed, decided from its ID and context object relation, changes how the
 * initial, replace and delete paths behave.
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
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContextMgr;
import com.cyrinor.component.pmc.internal.impex.ElementConfigurationParameterCtnr;
import com.cyrinor.component.pmc.internal.impex.ElementPageletEntryPoint;
import com.cyrinor.component.pmc.internal.impex.ElementValidatorConfigurationParameterCtnr;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPO;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPOPredicates;

public class ElementValidatorViewContext extends ElementValidatorConfigurationParameterCtnr
{
    private Domain importDomain = null;
    private Application application = null;
    private PageletModelRepository pageletModelRepository = null;
    private ViewContextMgr viewContextMgr = null;
    /**
     * Created in the constructor and prepared with the same controller, so its lifecycle follows
     * this validator's.
     */
    private ElementSubValidatorFallback fallbackValidator = null;

    public ElementValidatorViewContext()
    {
        fallbackValidator = new ElementSubValidatorFallback();
    }

    @Override
    public boolean prepare(final Controller controller)
    {
        if (!super.prepare(controller))
        {
            return false;
        }

        // The fallback validator is prepared right after the base class, and if it fails, this
        // validator's preparation fails too.
        if (!fallbackValidator.prepare(controller))
        {
            return false;
        }

        viewContextMgr = (ViewContextMgr)NamingMgr.getManager(ViewContextMgr.class);

        importDomain = getDomainByName(controller.getDomainName());

        application = (Application)AppContextUtil.getCurrentAppContext().getVariable("Application");

        pageletModelRepository = (PageletModelRepository)controller.getDictionaryEntry("PageletModelRepository");

        return true;
    }

    @Override
    public boolean finish()
    {
        // Only the fallback validator has work to finish, and its result becomes this validator's
        // result.
        return fallbackValidator.finish();
    }

    @Override
    protected ConfigurationParameterDefinitionCtnr getConfigurationParameterDefinitionCtnr(ElementConfigurationParameterCtnr ctnr)
    {
        // Parameter definitions for a view context come from the context object relation named by
        // its definition name.
        return pageletModelRepository.getContextObjectRelation(ctnr.getDefinitionName());
    }

    @Override
    public boolean isValid(Element element)
    {
        ElementViewContext viewContext = (ElementViewContext)element;

        // A blank definition name is rejected first, because the relation lookup below is keyed by
        // it.
        if (viewContext.getDefinitionName() == null || viewContext.getDefinitionName().trim().length() == 0)
        {
            logger.logMessage(1,
                            "bc_pmc.impex.IllegalQualifiedName",
                            new Object[] { viewContext.getDefinitionName(), viewContext });
            return false;
        }

        // context object relation exists?
        if (!doesContextObjectRelationExist(viewContext))
        {
            logger.logMessage(1, "bc_pmc.impex.ContextObjectRelationNotFound", new Object[] {
                            viewContext.getDefinitionName(), application.getId(), importDomain.getSite().getDomainName() });
            return false;
        }

        // check import mode

        switch (viewContext.getImportMode())
        {
            // Mode 4 may be changed into 16 by isValidForInitialMode, 16 and 32 go to
            // isValidForReplaceMode, 8 goes to the delete check, 1 and 2 pass unchanged, and any
            // other value is logged and rejected.
            case 4:
                return isValidForInitialMode(viewContext);

            case 1:
            case 2:
                return true;

            case 16:
            case 32:
                return isValidForReplaceMode(viewContext);

            case 8:
                return isValidForDeleteMode(viewContext);

            default:
                // no other modes allowed
                logger.logMessage(1,
                                "bc_pmc.impex.IllegalImportMode",
                                new Object[] { String.valueOf(viewContext.getImportMode()) });

                return false;
        }
    }

    private boolean isValidForInitialMode(ElementViewContext viewContextElement)
    {
        // For a system-managed view context, the stored one is fetched even in mode 4 so its
        // attributes complement the element. For example, one already stored in the import domain
        // leaves validation in mode 16, while a new one stays in mode 4.
        if (isSystemManaged(viewContextElement))
        {
            // exists view context in database with same ID and domain
            // if true change the import mode
            // in any case complement attributes

            ViewContext viewContextPO = viewContextMgr.getViewContextByID(viewContextElement.getId(), viewContextElement.getResourceSet(),
                            importDomain);
            complementAttributes(viewContextElement, (ViewContextPO)viewContextPO);

            // view context already exists?
            if (null != viewContextPO)
            {
                // TBD setting it by XML can be very sophisticated. document possible side-effects.
                viewContextElement.setImportMode(16);
            }
        }
        else
        {
            // A view context that is not system managed is complemented without a stored object,
            // even when one with the same ID exists.
            complementAttributes(viewContextElement, null);
        }

        // The first invalid fallback rejects the view context without clearing its bulk flag.
        if (!validateFallbacks(viewContextElement))
        {
            return false;
        }

        // switch the import mode of all nested fallbacks for system-managed view contexts
        // note: this can't be done before complementing all input attributes for all fallbacks
        if (isSystemManaged(viewContextElement))
        {
            // The fallbacks were validated above in mode 4, which the fallback validator handles
            // exactly like 16, so the switch does not change their validation result.
            for (ElementPageletEntryPoint pepElement : viewContextElement.getFallbacks())
            {
                pepElement.setImportMode(16);
            }
        }

        if (!validateViewContext(viewContextElement))
        {
            viewContextElement.setBulkFlag(false);
            return false;
        }

        viewContextElement.setBulkFlag(true);
        return true;
    }

    private boolean isValidForReplaceMode(ElementViewContext viewContext)
    {
        // When a stored view context exists, only one that is not system managed is marked for
        // removal; if none is stored, the remove flag is left as it was.
        ViewContextPO viewContextPO = (ViewContextPO)viewContextMgr.getViewContextByID(viewContext.getId(),
                        viewContext.getResourceSet(), importDomain);
        if (viewContextPO != null)
        {
            viewContext.setRemoveFromDatabase(!isSystemManaged(viewContext));
        }

        // Unlike the initial path, fallbacks are validated here before the view context's own
        // attributes are complemented.
        if (!validateFallbacks(viewContext))
        {
            return false;
        }

        complementAttributes(viewContext, viewContextPO);

        if (!validateViewContext(viewContext))
        {
            viewContext.setBulkFlag(false);
            return false;
        }

        viewContext.setBulkFlag(true);
        return true;
    }

    private boolean isValidForDeleteMode(ElementViewContext viewContext)
    {
        ViewContextPO viewContextPO = (ViewContextPO)viewContextMgr.getViewContextByID(viewContext.getId(),
                        viewContext.getResourceSet(), importDomain);

        // Deleting a view context that is not stored in the import domain is an error and fails
        // validation.
        if (null == viewContextPO)
        {
            logger.logMessage(1,
                            "bc_pmc.impex.ViewContextNotFound",
                            new Object[] { viewContext.getId(), importDomain.getDomainName() });
            return false;
        }

        // omit system managed view contexts
        if (isSystemManaged(viewContext))
        {
            // TBD Should the system check whether a view context is used? What should the system do on deletion of a used
            // view context?
            logger.logMessage(8,
                            "bc_pmc.impex.SystemManagedPageletEntryPointNotDeletable",
                            new Object[] { viewContext.getId(), importDomain.getDomainName() });
            // A system-managed view context is not deleted: the element switches to mode 1 with
            // its bulk flag cleared, so validation still succeeds and the bulker omits it.
            viewContext.setBulkFlag(false);
            viewContext.setImportMode(1);
            return true;
        }

        // The stored UUID is copied because the bulker looks the view context up by UUID, and the
        // remove flag is what deleteViewContext requires.
        viewContext.setUUID(viewContextPO.getUUID());
        viewContext.setBulkFlag(true);
        viewContext.setRemoveFromDatabase(true);
        return true;
    }

    private boolean validateViewContext(ElementViewContext viewContext)
    {
        // Only configuration parameters are checked here; fallbacks go through validateFallbacks.
        return validateConfigurationParameters(viewContext);
    }

    private boolean isSystemManaged(ElementViewContext viewContextElement)
    {
        ContextObjectRelation<? extends ContentEntryPointDefinition> cor = getContextObjectRelation(viewContextElement);
        // The relation may be null for an unknown definition name, but isValid rejects that case
        // before any mode-specific path calls this.
        return ViewContextPOPredicates.INSTANCE.isSystemManaged(viewContextElement.getId(), cor);
    }

    private boolean doesContextObjectRelationExist(ElementViewContext viewContext)
    {
        ContextObjectRelation<?> cor = getContextObjectRelation(viewContext);
        return cor != null;
    }

    private ContextObjectRelation<? extends ContentEntryPointDefinition> getContextObjectRelation(ElementViewContext viewContext)
    {
        return pageletModelRepository.getContextObjectRelation(viewContext.getDefinitionName());
    }

    private boolean validateFallbacks(ElementViewContext viewContext)
    {
        // Stops at the first fallback that fails, so later fallbacks are not validated; an empty
        // fallback list passes.
        for (ElementPageletEntryPoint pepElement : viewContext.getFallbacks())
        {
            if (!fallbackValidator.isValid(pepElement))
            {
                return false;
            }
        }

        return true;
    }
}
