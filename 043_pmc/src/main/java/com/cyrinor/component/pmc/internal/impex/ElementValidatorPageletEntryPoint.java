package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintCtnr;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintMgr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.LifeCycleDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;

/**
 * Validates pagelet entry point elements during import. The validation depends on the import mode of the element
 * (bulk, delta, initial, replace, deep replace or delete).
 */
public class ElementValidatorPageletEntryPoint extends ElementValidatorConfigurationParameterCtnr
{
    private PageletEntryPointMgr entryPointMgr;

    private PageletConstraintMgr pageletConstraintMgr;

    private ElementSubValidatorPageletEntryPointConstraintCtnr pageletConstraintCtnrValidator;

    /**
     * These shadow the private fields of the superclass, so this class fills its own copies in
     * prepare.
     */
    private Domain importDomain;

    private Application application;

    private PageletModelRepository pageletModelRepository;

    /**
     * Instantiates a new element validator pagelet entry point.
     */
    public ElementValidatorPageletEntryPoint()
    {
        super();

        entryPointMgr = null;

        pageletConstraintMgr = null;

        pageletConstraintCtnrValidator = new ElementSubValidatorPageletEntryPointConstraintCtnr();

        importDomain = null;

        application = null;

        pageletModelRepository = null;
    }

    @Override
    public boolean prepare(Controller controller)
    {
        if (!super.prepare(controller))
        {
            return false;
        }

        boolean result = pageletConstraintCtnrValidator.prepare(controller);

        // Managers and lookups are only set up when the constraint validator was prepared;
        // otherwise isValid must not be called.
        if (result)
        {
            entryPointMgr = NamingMgr.getManager(PageletEntryPointMgr.class);

            pageletConstraintMgr = NamingMgr.getManager(PageletConstraintMgr.class);

            importDomain = getDomainByName(controller.getDomainName());

            application = (Application)AppContextUtil.getCurrentAppContext().getVariable("Application");

            pageletModelRepository = (PageletModelRepository)controller.getDictionaryEntry("PageletModelRepository");
        }

        return result;
    }

    @Override
    public boolean finish()
    {
        return pageletConstraintCtnrValidator.finish();
    }

    @Override
    public boolean isValid(Element element)
    {
        ElementPageletEntryPoint pageletEntryPoint = (ElementPageletEntryPoint)element;

        if (pageletEntryPoint.getDefinitionName() == null || pageletEntryPoint.getDefinitionName().trim().length() == 0)
        {
            logger.logMessage(1, "bc_pmc.impex.IllegalQualifiedName", new Object[] {
                                            pageletEntryPoint.getDefinitionName(), pageletEntryPoint});
            return false;
        }

        if (!doesPageletEntryPointDefinitionExist(pageletEntryPoint))
        {
            logger.logMessage(1, "bc_pmc.impex.PageletEntryPointDefinitionNotFound",
                                            new Object[] { (pageletEntryPoint.getPageFlag() ? "Page" : "Component"),
                                                           pageletEntryPoint.getDefinitionName(), application.getId(),
                                                           importDomain.getSite().getDomainName() });
            return false;
        }

        // Import mode codes: 1 and 2 need no checks, 4 is initial, 16 and 32 are replace, and 8 is
        // delete.
        switch (pageletEntryPoint.getImportMode())
        {
            case 1:
            case 2:
            {
                // bulk and delta do not need any validation at this point
                return true;
            }
            case 4:
            {
                return isValidForInitialMode(pageletEntryPoint);
            }
            case 16:
            case 32:
            {
                return isValidForReplaceMode(pageletEntryPoint);
            }
            case 8:
            {
                return isValidForDeleteMode(pageletEntryPoint);
            }
            default:
            {
                logger.logMessage(1, "bc_pmc.impex.IllegalImportMode", new Object[] { String
                                                .valueOf(pageletEntryPoint.getImportMode()) });
                return false;
            }
        }

    }

    /**
     * Validates an entry point on initial mode.
     * 
     * @param pepElement
     *            the element representing the entry point.
     * @return <b>true</b> if the entry point can be imported. Otherwise <b>false</b>.
     */
    private boolean isValidForInitialMode(ElementPageletEntryPoint pepElement)
    {
        if (isSystemManaged(pepElement))
        {
            PageletEntryPoint pepPO = entryPointMgr.getPageletEntryPointByID(
                                            importDomain, 
                                            pepElement.getId(), 
                                            pepElement.getResourceSet());

            // Complemented before the mode switch, so a found system-managed entry point keeps its
            // persistent attributes.
            complementAttributes(pepElement, (PageletEntryPointPO)pepPO);

            // an existing system managed entry point is replaced
            if (pepPO != null)
            {
                // An existing system-managed entry point is switched to replace mode (16) instead
                // of being created again.
                pepElement.setImportMode(16);
            }

            // validate the constraint containers against the existing entry point
            validatePageletConstraintCtnr(pepElement, pepPO);
        }
        else
        {
            // the entry point is not system managed, so there is no existing entry point to validate against
            validatePageletConstraintCtnr(pepElement, null);

            complementAttributes(pepElement, null);
        }

        // the entry point can only be imported, if its configuration parameters are valid
        if (!validatePageletEntryPoint(pepElement))
        {
            // The bulk flag tells whether the element is written; it is cleared for an invalid
            // element.
            pepElement.setBulkFlag(false);
            
            return false;
        }

        pepElement.setBulkFlag(true);
        
        return true;
    }

    /**
     * Validates a pagelet entry point element against replace mode
     * 
     * @param pepElement a single entry point element
     * @return <b>true</b> if the entry point can be imported in replace import. Otherwise <b>false</b>
     */
    private boolean isValidForReplaceMode(ElementPageletEntryPoint pepElement)
    {
        PageletEntryPointPO pepPO = (PageletEntryPointPO)entryPointMgr.getPageletEntryPointByID(
                                        importDomain,
                                        pepElement.getId(),
                                        pepElement.getResourceSet());

        // an existing entry point is removed before the replacement, unless it is system managed
        if (pepPO != null)
        {
            // A system-managed entry point is kept and only replaced, unless it has a constraint
            // container, in which case the next check removes it anyway.
            pepElement.setRemoveFromDatabase(!isSystemManaged(pepElement));
        }
        
        PageletConstraintCtnr pcCtnr = null;

        if (pepPO != null)
        {
            pcCtnr = getPageletConstraintCtnr(pepPO);
            
            if (pcCtnr != null)
            {
                // An existing constraint container always forces the removal, even for a
                // system-managed entry point.
                pepElement.setRemoveFromDatabase(true);
            }
        }
        
        complementAttributes(pepElement, pepPO);

        // the entry point can only be imported, if its configuration parameters are valid
        if (!validatePageletEntryPoint(pepElement))
        {
            pepElement.setBulkFlag(false);
            return false;
        }
        
        // Runs only after the parameters are valid, and its result does not affect the return
        // value.
        validatePageletConstraintCtnr(pepElement, pepPO);
        
        pepElement.setBulkFlag(true);
            
        return true;
    }

    /**
     * Checks if a deletion of an entry point is allowed. The first check is, if the entry point existing in the
     * database. If this is the case, then a delete operation will be allowed if the entry point PO is not system
     * managed.
     * 
     * @param pageletEntryPoint
     *            The DTO instance containing the entry point information.
     * @return
     *         <b>true</b> if the entry point is valid for deletion. Otherwise <b>false</b>.
     */
    private boolean isValidForDeleteMode(ElementPageletEntryPoint pageletEntryPoint)
    {
        PageletEntryPoint pepPO = entryPointMgr.getPageletEntryPointByID(
                                        importDomain, 
                                        pageletEntryPoint.getId(), 
                                        pageletEntryPoint.getResourceSet());

        if (pepPO == null)
        {
            logger.logMessage(1, "bc_pmc.impex.PageletEntryPointNotFound", new Object[] {
                            pageletEntryPoint.getId(), importDomain.getDomainName() });
            return false;
        }

        // element can only be deleted if it itself is not system managed
        if (isSystemManaged(pageletEntryPoint))
        {
            logger.logMessage(8, "bc_pmc.impex.SystemManagedPageletEntryPointNotDeletable",
                                            new Object[] {
                                                pageletEntryPoint.getId(), importDomain.getDomainName() });

            // The request is turned into a no-op rather than an error, so the import goes on.
            pageletEntryPoint.setBulkFlag(false);

            // switch the import mode so that the entry point is not deleted
            pageletEntryPoint.setImportMode(1);

            // removal not allowed but data is correct.
            return true;
        }

        // complement the UUID here, because now it is clear that the entry point is to be deleted
        pageletEntryPoint.setUUID(pepPO.getUUID());

        pageletEntryPoint.setBulkFlag(true);
        pageletEntryPoint.setRemoveFromDatabase(true);

        return true;
    }

    private boolean validatePageletConstraintCtnr(ElementPageletEntryPoint pepElement, PageletEntryPoint pepPO)
    {
        for (ElementPageletConstraintCtnr pccElement : pepElement.getPageletConstraintCtnr())
        {
            if (!pageletConstraintCtnrValidator.isValid(pccElement, pepPO))
            {
                return false;
            }
        }

        return true;
    }

    private boolean doesPageletEntryPointDefinitionExist(ElementPageletEntryPoint pageletEntryPoint)
    {
        // The page flag picks between the page and component entry point definitions.
        ContentEntryPointDefinition cepd = pageletEntryPoint.getPageFlag()
                                           ? pageletModelRepository.getPageEntryPointDefinition(pageletEntryPoint.getDefinitionName())
                                           : pageletModelRepository.getComponentEntryPointDefinition(pageletEntryPoint.getDefinitionName());
        return cepd != null;
    }

    private boolean validatePageletEntryPoint(ElementPageletEntryPoint pageletEntryPoint)
    {
        return validateConfigurationParameters(pageletEntryPoint);
    }

    private boolean isSystemManaged(ElementPageletEntryPoint pageletEntryPoint)
    {
        ContentEntryPointDefinition cepd = pageletEntryPoint.getPageFlag()
                                            ? pageletModelRepository.getPageEntryPointDefinition(pageletEntryPoint.getDefinitionName())
                                            : pageletModelRepository.getComponentEntryPointDefinition(pageletEntryPoint.getDefinitionName());

        // Assumes every entry point definition is a LifeCycleDefinition and that it exists, which
        // isValid checks before any mode handling.
        LifeCycleDefinition lcd = (LifeCycleDefinition)cepd;

        return lcd.isSystemManaged();
    }

    @Override
    protected ConfigurationParameterDefinitionCtnr getConfigurationParameterDefinitionCtnr(
                                    ElementConfigurationParameterCtnr ctnr)
    {
        ElementPageletEntryPoint pep = (ElementPageletEntryPoint)ctnr;

        return pep.getPageFlag() ? pageletModelRepository.getPageEntryPointDefinition(ctnr.getDefinitionName())
                                 : pageletModelRepository.getComponentEntryPointDefinition(ctnr.getDefinitionName());
    }

    private PageletConstraintCtnr getPageletConstraintCtnr(PageletEntryPoint pageletEntryPoint)
    {
        // Looked up in the import domain, not in the entry point's own domain.
        return pageletConstraintMgr.getPageletConstrainCtnrByPageletEntryPoint(importDomain, pageletEntryPoint);
    }
}
