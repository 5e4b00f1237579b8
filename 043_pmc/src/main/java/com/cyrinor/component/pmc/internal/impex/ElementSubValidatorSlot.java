/*
 * Validates slot elements of a pagelet import. For modes 4, 16 and 32, the slot's definition name
 * must be among the slot inclusions of its parent pagelet's definition. The element's attributes
 * are then complemented, and its configuration parameters are checked against the slot definition.
 * Modes 1, 2 and 8 are accepted unchanged, and any other mode is logged and rejected. prepare must
 * run first; it gets the pagelet manager from NamingMgr and the repository from the controller.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotInclusionDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;

/**
 * A business object element validator for a slot definition that an element represents. The element will be assigned
 * with an import operation containing all the necessary data for the import procedure.<br/>
 * If an element is valid it ensures the generation of an import operation (except for those with an illegal import
 * mode).<br/>
 * The validator is supposed to be used as a sub validator of the business object validator for pagelets.
 */
public class ElementSubValidatorSlot extends ElementValidatorConfigurationParameterCtnr
{
    private PageletMgr pageletMgr = null;
    private Domain importDomain = null;
    private Application application = null;
    private PageletModelRepository pageletModelRepository = null;

    /**
     * Initializes the validator. The pagelet manager is looked up via the NamingMgr, the pagelet model repository is
     * fetched from the controller's dictionary.
     */
    @Override
    public boolean prepare(Controller controller)
    {
        if (!super.prepare(controller))
        {
            return false;
        }
        pageletMgr =
                        (PageletMgr)NamingMgr.getInstance()
                                        .lookupManager(PageletMgr.class.getName());
        importDomain = getDomainByName(controller.getDomainName());
        application = (Application)AppContextUtil.getCurrentAppContext().getVariable("Application");
        pageletModelRepository = (PageletModelRepository)controller.getDictionaryEntry("PageletModelRepository");
        return true;
    }

    public boolean isValid(Element element)
    {
        ElementSlot slotElement = (ElementSlot)element;
        // Modes 4, 16 and 32 both check the slot definition and validate configuration parameters;
        // they differ only in whether an existing slot object is used to complement attributes.
        switch (slotElement.getImportMode())
        {
            case 4:
            {
                return isValidForInitialMode(slotElement);
            }
            case 16:
            case 32:
            {
                return isValidForReplaceMode(slotElement);
            }
            case 1:
            case 2:
            case 8:
            {
                return true;
            }
            default:
            {
                logger.logMessage(1, "bc_pmc.impex.IllegalImportMode",
                                new Object[] {slotElement.getImportMode()});
                return false;
            }
        }
    }

    /**
     * Holds no sub-validators, so there is nothing to finish.
     */
    public boolean finish()
    {
        return true;
    }

    @Override
    protected ConfigurationParameterDefinitionCtnr getConfigurationParameterDefinitionCtnr(ElementConfigurationParameterCtnr ctnr)
    {
        // Configuration parameter definitions for a slot come from the slot definition named by
        // the container.
        return pageletModelRepository.getSlotDefinition(ctnr.getDefinitionName());
    }

    private boolean isValidForInitialMode(ElementSlot slotElement)
    {
        if (!validateSlotDefinition(slotElement))
        {
            logger.logMessage(1, "bc_pmc.impex.IgnoringSlot",
                            new Object[] {slotElement.getParentPagelet().getPageletID(),
                                          slotElement.getDefinitionName()});
            return false;
        }
        // Initial mode has no existing slot to copy from, so null is passed.
        complementAttributes(slotElement, null);
        return validateConfigurationParameters(slotElement);
    }

    private boolean isValidForReplaceMode(ElementSlot slotElement)
    {
        if (!validateSlotDefinition(slotElement))
        {
            logger.logMessage(1, "bc_pmc.impex.IgnoringSlot",
                            new Object[] {slotElement.getParentPagelet().getPageletID(),
                                          slotElement.getDefinitionName()});
            return false;
        }

        // The parent pagelet is looked up in the import domain. If it isn't found, slotPO stays
        // null and complementAttributes gets null, as in initial mode.
        PageletPO pageletPO =
                        (PageletPO)pageletMgr.getPageletByID(slotElement.getParentPagelet().getPageletID(),
                                        importDomain);

        SlotPO slotPO = (SlotPO)((pageletPO != null) ? pageletPO.getSubSlot(slotElement.getDefinitionName()) : null);
        // Complement ExtensibleObject attributes
        complementAttributes(slotElement, slotPO);
        return validateConfigurationParameters(slotElement);
    }

    private boolean validateSlotDefinition(ElementSlot slotElement)
    {
        if (slotElement.getDefinitionName() == null || slotElement.getDefinitionName().trim().length() == 0)
        {
            logger.logMessage(1, "bc_pmc.impex.IllegalQualifiedName", new Object[] {
                            slotElement.getDefinitionName(), slotElement});
            return false;
        }

        PageletDefinition pageletDefinition =
                        pageletModelRepository.getPageletDefinition(slotElement.getParentPagelet().getDefinitionName());

        // Matches the element's name against each inclusion's referenced slot definition name.
        // Example: if the parent definition includes slots "a" and "b", an element named "b"
        // matches on the second inclusion and the loop returns true.
        for (SlotInclusionDefinition sid : pageletDefinition.getSlotInclusionDefinitions())
        {
            if (slotElement.getDefinitionName().equals(sid.getSlotDefinition().getReferencedName()))
            {
                return true;
            }
        }
        logger.logMessage(1, "bc_pmc.impex.SlotDefinitionDoesNotExist", new Object[] {
                        slotElement.getDefinitionName(), pageletDefinition.getQualifiedName(), application.getId(),
                        importDomain.getSite().getDomainName()});
        return false;
    }
}
