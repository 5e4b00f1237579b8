/*
 * Validates a pagelet constraint container attached to a pagelet entry point through the
 * two-argument isValid; the Element overload always returns false. prepare fetches the pagelet and
 * constraint managers from NamingMgr, the import domain, application and model repository, and
 * must run first. Modes 4, 16 and 32 share one path: any existing container of the entry point is
 * marked for removal, the container's bulk flag is set and its attributes are complemented. Each
 * pagelet constraint, then each pagelet definition constraint, is then validated, and on success
 * it receives the container UUID and its own bulk flag.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ElementValidator;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintCtnr;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintMgr;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;

/**
 * Checks whether pagelet constraint element is correct. If everything is OK the flag "BulkFlag" of the
 * pagelet constraint element will be set. The object is identified by the domain and the pagelet entry point.
 */

public class ElementSubValidatorPageletEntryPointConstraintCtnr extends ElementValidator
{
    /**
     * Resolves each constraint's pagelet ID to a pagelet in the import domain.
     */
    private PageletMgr pageletMgr = null;

    /**
     * Finds the container already stored for the entry point.
     */
    private PageletConstraintMgr pageletConstraintMgr = null;

    /**
     * Set in prepare from the controller's domain name; scopes both lookups.
     */
    private Domain importDomain = null;

    /**
     * Used only in the definition-not-found message.
     */
    private Application application = null;

    /**
     * Looks up pagelet definitions by name for definition constraints.
     */
    private PageletModelRepository pageletModelRepository = null;

    @Override
    public boolean prepare(Controller controller)
    {
        if (!super.prepare(controller))
        {
            return false;
        }
        pageletMgr = (PageletMgr)NamingMgr.getManager(PageletMgr.class);
        pageletConstraintMgr = (PageletConstraintMgr)NamingMgr.getManager(PageletConstraintMgr.class);
        importDomain = getDomainByName(controller.getDomainName());
        application = (Application)AppContextUtil.getCurrentAppContext().getVariable("Application");
        this.pageletModelRepository = (PageletModelRepository)controller.getDictionaryEntry("PageletModelRepository");
        return true;
    }

    /**
     * Rejects everything; callers must use the overload that takes the entry point.
     */
    public boolean isValid(Element element)
    { // this validate is not used
        return false;
    }

    /**
     * pepPO may be null, in which case no existing container is looked up.
     */
    public boolean isValid(ElementPageletConstraintCtnr pccElement, PageletEntryPoint pepPO)
    {
        // dispatch on the numeric import mode
        switch (pccElement.getImportMode())
        {
            case 1:
            case 2:
            // Modes 1, 2 and 8 return true without touching flags or children.
            case 8:
                return true;

            case 4:
            case 16:
            case 32:
                // Mode 4 shares the replace path; with no stored container, pcCtnr stays null.
                return isValidForReplaceMode(pccElement, pepPO);

            default:
                // Any other value, for example 3, is logged and rejected.
                logger.logMessage(1, "bc_pmc.impex.IllegalImportMode",
                                new Object[] { String.valueOf(pccElement.getImportMode()) });
                return false;
        }
    }

    public boolean finish()
    {
        // Nothing is held between elements, so this returns true.
        return true;
    }

    private boolean isValidForReplaceMode(ElementPageletConstraintCtnr pccElement, PageletEntryPoint pepPO)
    {
        PageletConstraintCtnr pcCtnr = null;
        if (pepPO != null)
        {
            pcCtnr = getPageletConstraintCtnr(pepPO);
            // An existing container for this entry point is marked for removal.
            if (pcCtnr != null)
            {
                pccElement.setRemoveFromDatabase(true);
            }
        }

        // Set before the children are checked, so the container keeps a true bulk flag even when a
        // child fails and the method returns false.
        pccElement.setBulkFlag(true);

        // Must run before the child loops, which copy pccElement.getUUID() into each child as its
        // container UUID.
        complementPersistentObjectAttributes(pccElement, pcCtnr);

        // Pagelet constraints are checked before definition constraints, and the first failure
        // ends validation.
        if (!validatePageletConstraints(pccElement))
        {
            return false;
        }

        if (!validatePageletDefinitionConstraints(pccElement))
        {
            return false;
        }

        return true;
    }

    private PageletConstraintCtnr getPageletConstraintCtnr(PageletEntryPoint pepPO)
    {
        // Looks up the stored container by domain and entry point; null if there is none.
        return pageletConstraintMgr.getPageletConstrainCtnrByPageletEntryPoint(importDomain, pepPO);
    }

    /**
     * Validate the pagelet constraint elements
     * 
     * @param pccElement
     * @return true if all pagelet constraints are valid
     */
    private boolean validatePageletConstraints(ElementPageletConstraintCtnr pccElement)
    {
        // An empty constraint list passes.
        for(ElementPageletConstraint pcElement: pccElement.getPageletConstraint())
        {
            if (!validatePagelet(pcElement))
            {
                return false;
            }
            else
            {
                // A child gets the container UUID and its bulk flag only after its pagelet is
                // found.
                pcElement.setContainerUUID(pccElement.getUUID());
                pcElement.setBulkFlag(true);
            }
        }

        return true;
    }

    /**
     * Validate the pagelet definition constraint elements
     * 
     * @param pccElement
     * @return true if all pagelet definition constraints are valid
     */
    private boolean validatePageletDefinitionConstraints(ElementPageletConstraintCtnr pccElement)
    {
        for(ElementPageletDefinitionConstraint pdcElement: pccElement.getPageletDefinitionConstraint())
        {
            if (!validatePageletDefinition(pdcElement))
            {
                return false;
            }
            else
            {
                pdcElement.setContainerUUID(pccElement.getUUID());
                pdcElement.setBulkFlag(true);
            }
        }
        return true;
    }

    /**
     * Validate the pagelet referenced by the constraint.
     * 
     * @param pcElement
     * @return true if the pagelet exists
     */
    private boolean validatePagelet(ElementPageletConstraint pcElement)
    {
        // look up the referenced pagelet, need this to set PageletUUID attribute
        Pagelet pagelet = pageletMgr.getPageletByID(pcElement.getID(), importDomain);
        // A missing pagelet is logged, the child's flag is cleared and the loop stops.
        if (pagelet == null)
        {
            logger.logMessage(1, "bc_pmc.impex.PageletConstraintPageletNotFound", new Object[] { pcElement });
            pcElement.setBulkFlag(false);
            return false;
        }
        else
        {
            // The found pagelet's UUID is stored on the child.
            pcElement.setPageletUUID(pagelet.getUUID());
            return true;
        }
    }

    /**
     * Validate definition QName attribute.
     * 
     * @param pdcElement
     * @return true if the pagelet definition exists
     */
    private boolean validatePageletDefinition(ElementPageletDefinitionConstraint pdcElement)
    {
        // Blank or whitespace-only names are rejected before the lookup; this branch does not
        // change the child's bulk flag.
        if (pdcElement.getDefinitionName() == null || pdcElement.getDefinitionName().trim().length() == 0)
        {
            logger.logMessage(1, "bc_pmc.impex.IllegalQualifiedName",
                            new Object[] { pdcElement.getDefinitionName(), pdcElement });
            return false;
        }
        // The definition is resolved by name in the model repository.
        PageletDefinition definition = this.pageletModelRepository.getPageletDefinition(pdcElement.getDefinitionName());
        if (definition == null)
        {
            logger.logMessage(1, "bc_pmc.impex.PageletConstraintPageletDefinitionNotFound",
                            new Object[] { pdcElement.getDefinitionName(), application.getId(),
                                            importDomain.getSite().getDomainName() });
            // Clears the flag of an unknown definition constraint before rejecting it.
            pdcElement.setBulkFlag(false);
            return false;
        }
        else
        {
            return true;
        }
    }

}
