/*
 * Validates placeholder-definition elements of a pagelet import and prepares them for the import
 * step, dispatching on each element's import mode. For modes 4, 16 and 32, the element's
 * definition name must resolve to a slot definition in the pagelet model repository. The element's
 * attributes are then filled in from the matching persistent object, if one is found, and its bulk
 * flag is set. Nested pagelet constraint containers go through a sub-validator that shares this
 * validator's prepare and finish calls. prepare must run before isValid, because it sets the
 * import domain and the repository. A per-parent-pagelet position cache persists across calls, so
 * placeholders without a position get increasing numbers.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.DBTableExtensibleObject;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ElementValidator;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.internal.impex.filter.ImpexPHDefOVPHFilter;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverrideDefinitionPO;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

/**
 * A business object element validator for an pagelet placeholder definition that an element represents.<br/>
 * If an element is valid it ensures the generation of an import operation (except
 * for those with an illegal import mode).<br/>
 * The validator is supposed to be used as a sub validator of the business object validator for pagelets.
 */
public class ElementSubValidatorPageletPlaceholder extends ElementValidator
{
    @Inject
    private PageletPlaceholderMgr placeholderMgr;

    @Inject
    private PageletMgr pageletMgr;

    private Domain importDomain = null;
    private PageletModelRepository pageletModelRepository;
    /**
     * Prepared in prepare, finished in finish, and asked once per constraint container of each
     * placeholder element in between.
     */
    private ElementSubValidatorPageletConstraintCtnr pageletConstraintCtnrValidator =
                    new ElementSubValidatorPageletConstraintCtnr();
    /**
     * Maps a parent pagelet ID to the last position handed out for it during this validator's
     * lifetime.
     */
    private Map<String, Double> pageletMaxPosition = new HashMap<>();

    public ElementSubValidatorPageletPlaceholder(PageletPlaceholderMgr placeholderMgr, PageletMgr pageletMgr)
    {
        this.placeholderMgr = placeholderMgr;
        this.pageletMgr = pageletMgr;
    }

    /**
     * Initializes the validator and its pagelet constraint container sub validator. The pagelet model
     * repository is fetched from the controller's dictionary.
     */
    @Override
    public boolean prepare(Controller controller)
    {
        // The && short-circuits, so the sub-validator is prepared only if the base prepare
        // succeeds, and the fields are set only when both succeed.
        if (super.prepare(controller) && pageletConstraintCtnrValidator.prepare(controller))
        {
            importDomain = getDomainByName(controller.getDomainName());
            pageletModelRepository = (PageletModelRepository)controller.getDictionaryEntry("PageletModelRepository");

            return true;
        }
        return false;
    }

    public boolean isValid(Element element)
    {
        ElementPlaceholderDefinition phdElement = (ElementPlaceholderDefinition)element;
        // Modes 1, 2 and 8 are accepted without any checks or attribute changes; any mode not
        // listed is logged and rejected.
        switch (phdElement.getImportMode())
        {
            case 1:
            case 2:
            case 8:
            {
                return true;
            }
            case 4:
            {
                return isValidForInitialMode(phdElement);
            }
            case 16:
            case 32:
            {
                return isValidForReplaceMode(phdElement);
            }
            default:
            {
                logger.logMessage(1, "bc_pmc.impex.IllegalImportMode",
                                new Object[] {String.valueOf(phdElement.getImportMode())});
                return false;
            }
        }
    }

    public boolean finish()
    {
        return pageletConstraintCtnrValidator.finish();
    }

    private boolean isValidForInitialMode(ElementPlaceholderDefinition phdElement)
    {
        // A missing or unknown slot definition clears the bulk flag before rejecting the element.
        if (!validateSlotDefinition(phdElement))
        {
            phdElement.setBulkFlag(false);
            return false;
        }
        // There is no persistent object to copy from here, so only the persistent-object
        // attributes and a missing position are filled in.
        complementAttributes(phdElement, null);
        phdElement.setBulkFlag(true);
        // The result is false at the first constraint container that fails; the null definition is
        // handed on to the sub-validator.
        return validatePageletConstraintCtnr(phdElement, null);
    }

    private boolean isValidForReplaceMode(ElementPlaceholderDefinition phdElement)
    {
        if (!validateSlotDefinition(phdElement))
        {
            phdElement.setBulkFlag(false);
            return false;
        }

        // For an external placeholder, the existing definition is looked up by ID in the import
        // domain; complementAttributes skips the extensible-object step if that object is null.
        if (phdElement.isExternal())
        {
            PlaceholderDefinition phdPO = placeholderMgr.getPlaceholderDefinitionByID(phdElement.getDefinitionID(), importDomain);
            complementAttributes(phdElement, (PlaceholderDefinitionPO)phdPO);
            phdElement.setBulkFlag(true);
            return validatePageletConstraintCtnr(phdElement, phdPO);
        }
        else // sub pagelet
        {
            // For a sub-pagelet placeholder, the parent pagelet is looked up in the domain named
            // on the element, which may differ from the import domain.
            Domain domain = getDomainByName(phdElement.getParentPageletDomainName());
            if (domain == null)
            {
                logger.logMessage(1, "bc_pmc.impex.DomainNotFound", new Object[] {phdElement.getParentPageletDomainName()});
                return false;
            }
            PageletPO target = (PageletPO)pageletMgr.getPageletByID(phdElement.getParentPageletID(), domain);
            if (target == null)
            {
                logger.logMessage(1, "bc_pmc.impex.PageletNotFound",
                                new Object[] {phdElement.getParentPageletID(), phdElement.getParentPageletDomainName()});
                return false;
            }

            String slotDefinitionQualifiedName = phdElement.getSlotDefinitionName();
            if (slotDefinitionQualifiedName != null)
            {
                // The read-only check applies only when the element names a slot and the target
                // pagelet has a sub slot of that name.
                Slot slot = target.getSubSlot(slotDefinitionQualifiedName);
                if (slot != null && slot.isReadOnly())
                {
                    logger.logMessage(2, "bc_pmc.impex.PageletSlotReadOnly", new Object[] {target.getId(),
                                                                                           slotDefinitionQualifiedName,
                                                                                           phdElement.getParentPageletDomainName(),
                                                                                           phdElement.getDefinitionID(),
                                                                                           importDomain
                                                                                                           .getDomainName()});
                    phdElement.setBulkFlag(false); // ignore changes to sub pagelet
                    phdElement.setImportMode(1);
                }
            }

            // Picks the first override definition of the target pagelet whose ID equals the
            // element's definition ID and whose domain has the import domain's UUID.
            Optional<OverrideDefinitionPO> odPO = target
                                            .getOverrideDefinitionPOs()
                                                            .stream()
                                                            .filter(el -> el.getId().equals(phdElement.getDefinitionID()))
                                                            .filter(el -> el.getDomain().getUUID()
                                                                            .equals(importDomain.getUUID()))
                                                            .findFirst();
            // If no override matches, the persistent-object attributes are complemented with null.
            if (odPO.isPresent())
            {
                complementPersistentObjectAttributes(phdElement, odPO.get());
            }
            else
            {
                complementPersistentObjectAttributes(phdElement, null);
            }
            phdElement.setBulkFlag(true);
            return true;
        }
    }

    /**
     * Stops at the first container that fails and returns true when the list is empty.
     */
    private boolean validatePageletConstraintCtnr(ElementPlaceholderDefinition phdElement, PlaceholderDefinition phdPO)
    {
        for (ElementPageletConstraintCtnr pccElement : phdElement.getPageletConstraintCtnr())
        {
            if (!pageletConstraintCtnrValidator.isValid(pccElement, phdPO))
            {
                return false;
            }
        }
        return true;
    }

    private void complementAttributes(ElementPlaceholderDefinition phdElement, PlaceholderDefinitionPO phdPO)
    {
        // Complement PersistentObject attributes
        complementPersistentObjectAttributes(phdElement, phdPO);

        // The extensible-object attributes are copied only when an existing object is present; the
        // filter and table description are built from that object.
        if (phdPO != null)
        {
            // Complement ExtensibleObject attributes
            complementEOAttributes(
                            phdElement,
                            new ImpexPHDefOVPHFilter(phdPO),
                            new DBTableExtensibleObject(phdPO.getClassDescription().getTableName(), phdPO.getClass()
                                            .getName()));
        }
        // A position of -1 marks an element without a position. It gets the next number for its
        // parent pagelet ID from getMaxPosition.
        if (phdElement.getPosition() == -1)
        {
            // create a incrementing position for phd
            phdElement.setPosition(getMaxPosition(phdElement.getParentPageletID()));
        }
    }

    private boolean validateSlotDefinition(ElementPlaceholderDefinition phdElement)
    {
        // Rejects null, empty and whitespace-only names, such as "  ", before the repository is
        // queried.
        if (phdElement.getDefinitionName() == null || phdElement.getDefinitionName().trim().length() == 0)
        {
            logger.logMessage(1, "bc_pmc.impex.IllegalQualifiedName", new Object[] {
                            phdElement.getDefinitionName(), phdElement});
            return false;
        }
        SlotDefinition slotDefinition = pageletModelRepository.getSlotDefinition(phdElement.getDefinitionName());
        if (slotDefinition == null)
        {
            logger.logMessage(1, "bc_pmc.impex.PlaceholderDefinitionSlotDefinitionNotFound",
                            new Object[] {phdElement});
            return false;
        }
        return true;
    }

    /**
     * Returns one more than the last position for the pagelet and stores it. Example: if the
     * parent's stored placeholders reach 3.0, the first call gives 4.0 and the second 5.0 from the
     * cache. If the pagelet isn't found, the calls give 1.0, then 2.0.
     */
    private double getMaxPosition(String pageletID)
    {
        double newMaxPos;
        if (pageletMaxPosition.containsKey(pageletID))
        {
            newMaxPos = pageletMaxPosition.get(pageletID) + 1.0D;
        }
        else
        {
            Pagelet parentPagelet = pageletMgr.getPageletByID(pageletID, importDomain);
            if (parentPagelet == null)
            {
                newMaxPos = 1.0D;
            }
            else
            {
                newMaxPos = parentPagelet.getPlaceholderDefinitionsMaxPosition() + 1.0D;
            }
        }
        pageletMaxPosition.put(pageletID, newMaxPos);
        return newMaxPos;
    }
}
