/*
 * Checks imported slot sharing-information elements before they are applied. prepare sets the
 * import domain, application and model repository from the controller and app context, then
 * injects the pagelet manager and sharing-helper provider. isValid lets modes 1, 2 and 8 through
 * unchecked and sends 4, 16 and 32 to validateSharingInfo. That method resolves the slot and, for
 * a slot of another domain, checks whether the requested hidden and read-only flags may be set.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ElementValidator;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;

import javax.inject.Inject;

/**
 * Validates imported slot sharing information elements.
 */
@Deprecated
public class ElementValidatorSlotSharingInfo extends ElementValidator
{
    // Global data
    private Domain importDomain = null;

    private Application application = null;

    private PageletModelRepository pageletModelRepository = null;

    /**
     * Stays null until prepare calls injectMembers. isValid therefore depends on prepare having
     * run first.
     */
    @Inject
    private PageletMgr pageletMgr;

    @Inject
    private ContentSharingHelperProvider provider;
    /**
     * Prepares the validation of elements in this kind of an element array.
     *
     * @see com.cyrinor.beehive.core.capi.impex.ElementValidator#prepare(com.cyrinor.beehive.core.capi.impex.Controller)
     */
    @Override
    public boolean prepare(Controller controller)
    {
        if (!super.prepare(controller))
        {
            // In case super class could not be prepared, the subclass
            // abandons its preparation as well.
            return false;
        }

        // Initialize global data
        importDomain = getDomainByName(controller.getDomainName());
        application = (Application)AppContextUtil.getCurrentAppContext().getVariable("Application");

        // Get the pagelet model repository from the controller
        pageletModelRepository = (PageletModelRepository)controller.getDictionaryEntry("PageletModelRepository");

        NamingMgr.injectMembers(this);

        return true;
    }

    @Override
    public boolean finish()
    {
        return true;
    }

    @Override
    public boolean isValid(Element element)
    {
        ElementSlotSharingInfo sharingInfo = (ElementSlotSharingInfo)element;

        // Unlike the assignment validator, mode 8 is accepted here without any lookup.
        switch (sharingInfo.getImportMode())
        {
            case 1:
            case 2:
            case 8:
                return true;
            case 4:
            case 16:
            case 32:
                return validateSharingInfo(sharingInfo);
            default:
                logger.logMessage(1, "bc_pmc.impex.IllegalImportMode",
                                new Object[] {String.valueOf(sharingInfo.getImportMode())});
                return false;
        }
    }

    /**
     * Each failed lookup logs a message and returns false, and most also clear the bulk flag. On
     * success the slot UUID is stored on the element and the bulk flag is set.
     */
    private boolean validateSharingInfo(ElementSlotSharingInfo sharingInfo)
    {
        Domain slotDomain = getDomainByName(sharingInfo.getSlotDomainName());
        Pagelet slotParentPagelet = this.pageletMgr.getPageletByID(sharingInfo.getParentPageletID(), slotDomain);

        if (slotParentPagelet == null)
        {
            logger.logMessage(1, "bc_pmc.impex.SlotParentPageletNotFound",
                            new Object[] {sharingInfo.getParentPageletID(), sharingInfo.getSlotDomainName(), sharingInfo.getSlotDefinitionName()});
            sharingInfo.setBulkFlag(false);
            return false;
        }

        // A null or blank name is rejected here, before it is used for the repository lookup and
        // the slot lookup.
        if ((sharingInfo.getSlotDefinitionName() == null) || (sharingInfo.getSlotDefinitionName().trim().length() == 0))
        {
            logger.logMessage(1, "bc_pmc.impex.IllegalQualifiedName",
                            new Object[] {sharingInfo.getSlotDefinitionName(), sharingInfo});
            return false;
        }

        SlotDefinition slotDefinition = pageletModelRepository.getSlotDefinition(sharingInfo.getSlotDefinitionName());

        if (slotDefinition == null)
        {
            logger.logMessage(1, "bc_pmc.impex.SlotDefinitionNotFound",
                            new Object[] {sharingInfo.getSlotDefinitionName(), application.getId(), importDomain.getSite()});
            sharingInfo.setBulkFlag(false);
            return false;
        }

        Slot slot = slotParentPagelet.getSubSlot(sharingInfo.getSlotDefinitionName());

        if (slot == null)
        {
            logger.logMessage(1, "bc_pmc.impex.PageletSlotNotFound",
                            new Object[] {sharingInfo.getParentPageletID(), sharingInfo.getSlotDefinitionName(), sharingInfo.getSlotDomainName()});
            sharingInfo.setBulkFlag(false);
            return false;
        }

        // visibility modifiable?
        if (!importDomain.equals(slot.getDomain()))
        {
            // Used only when the slot belongs to another domain. It supplies the set of sharing
            // domains and the parent domain.
            ContentSharingHelper csh = provider.get(importDomain);
            if (!csh.getDomainsAsSet().contains(slot.getDomain()))
            {
                logger.logMessage(1, "bc_pmc.impex.ReferenceEntryIsNotShared",
                                new Object[] {sharingInfo, importDomain.getDomainName()});
                sharingInfo.setBulkFlag(false);
                return false;
            }

            // Both the hidden and the read-only rules are judged by the slot's state as seen from
            // this parent domain.
            Domain parentDomain = csh.getParent();

            // The request is rejected in two cases. First, a hideable slot not owned by the parent
            // but hidden there, when the element asks to show it. Second, a non-hideable slot when
            // the element asks to hide it. Example: a non-hideable slot with hidden=true fails. A
            // hideable slot hidden at the parent passes with hidden=true but fails with
            // hidden=false.
            if ((slot.isHideable()
                            && !slot.getDomain().equals(parentDomain)
                            && slot.isHidden(parentDomain)
                            && (!sharingInfo.isHidden()))
                            || ((!slot.isHideable())
                                            && (sharingInfo.isHidden())))
            {
                logger.logMessage(1, "bc_pmc.impex.SlotVisibilityUnmodifiable", new Object[] {sharingInfo});
                sharingInfo.setBulkFlag(false);
                return false;
            }

            // readOnly modifiable?


            if (slot.isReadOnly(parentDomain)
                            && !sharingInfo.isReadOnly())
            {
                // A slot that is read-only at the parent cannot be made writable by the import.
                // Setting it read-only is always accepted.
                logger.logMessage(1, "bc_pmc.impex.SlotReadOnlyFlagUnmodifiable", new Object[] {sharingInfo});
                sharingInfo.setBulkFlag(false);
                return false;
            }
        }

        sharingInfo.setSlotUUID(slot.getUUID());
        sharingInfo.setBulkFlag(true);
        return true;
    }
}
