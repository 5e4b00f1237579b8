/*
 * Applies the hidden and read-only flags of one slot in the import domain for each element, each
 * in its own transaction. Elements with a cleared bulk flag or import mode 1 or 8 are skipped.
 * When read-only turns from false to true, the slot's content entry point assignments in every
 * sharing target domain of the import domain are removed. A slot that is not found is logged, the
 * transaction is still committed and false is returned.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.impex.orm.ElementBulkerORM;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;

import java.util.Collection;

import javax.inject.Inject;

/**
 * ElementBulkerORM for slot sharing information.
 */
@Deprecated
public class ElementBulkerORMSlotSharingInfo extends ElementBulkerORM
{

    /**
     * Set by prepare; the domain in which the slot flags are read and written and whose sharing
     * helper lists the target domains.
     */
    private Domain importDomain = null;

    /**
     * Supplies the sharing helper for the import domain when read-only is switched on.
     */
    @Inject
    private ContentSharingHelperProvider provider;

    /**
     * Prepare bulkers for import
     *
     * @param controller
     * @return boolean
     */
    @Override
    public boolean prepare(final Controller controller)
    {
        if (!super.prepare(controller))
        {
            return false;
        }

        importDomain = domainMgr.getDomainByName(controller.getDomainName());

        return true;
    }

    /**
     * Called by the importer after finishing this bulker.
     *
     * @return boolean
     */
    @Override
    public boolean finish()
    {
        return true;
    }

    /**
     * Bulker for slot sharing information
     *
     * @param element full element info
     * @return boolean
     */
    @Override
    public boolean bulk(final Element element)
    {

        final ElementSlotSharingInfo slotSharingInfo = (ElementSlotSharingInfo)element;
        // Mode 8 is skipped as well, so this bulker never removes sharing information.
        if (!slotSharingInfo.getBulkFlag() || slotSharingInfo.getImportMode() == 1
            || slotSharingInfo.getImportMode() == 8)
        {
            logger.logMessage(8, "bc_pmc.impex.Debug",
                              new Object[]{"Omitting slot sharing information for " + slotSharingInfo});

            return true;
        }
        else
        {
            boolean result = true;
            try
            {
                beginTransaction();
                incElementCounter();

                // Fetched per element rather than once in prepare.
                final PageletMgr pageletMgr = NamingMgr.getManager(PageletMgr.class);

                // get slot
                final Slot slot = pageletMgr.getSlot(slotSharingInfo.getSlotUUID());
                // The result is false for a missing slot, but the transaction is still committed
                // below.
                result = slot != null;
                if (slot != null)
                {
                    /*
                     * remember readonly status so that we know whether
                     * the readonly-flag for this slot changed
                     */
                    slot.setHidden(slotSharingInfo.isHidden(), importDomain);
                    // Must be read before setReadOnly overwrites it, or the change from false to
                    // true could not be detected.
                    final boolean oldValue = slot.isReadOnly(importDomain);
                    slot.setReadOnly(slotSharingInfo.isReadOnly(), importDomain);

                    /*
                     * if the value of readonly changed from false to true we remove
                     * the slot's assignments in all sharing target domains
                     */
                    if (!oldValue && slotSharingInfo.isReadOnly())
                    {
                        final ContentSharingHelper sharingHelper = provider.get(importDomain);
                        final Collection<Domain> domains = sharingHelper.getSharingTargetDomains();
                        // With no target domains, no removal call is made.
                        if (domains.size() > 0)
                        {
                            // remove all sharings on slot entry points
                            final PageletEntryPointMgr entryPointMgr =
                                            NamingMgr.getManager(PageletEntryPointMgr.class);
                            // Example: read-only was false and becomes true with two target
                            // domains, so the slot's assignments in both are removed; true to true
                            // or true to false removes nothing.
                            entryPointMgr.removeContentEntryPointAssignments(slot, domains);
                        }

                    }
                }
                else
                {
                    // Logs the parent pagelet ID, slot definition name and slot domain name to
                    // identify the missing slot.
                    logger.logMessage(1, "bc_pmc.impex.PageletSlotNotFound",
                                      new Object[]{slotSharingInfo.getParentPageletID(),
                                      slotSharingInfo.getSlotDefinitionName(),
                                      slotSharingInfo.getSlotDomainName()});
                }

                commitTransaction();
            }
            catch (final Exception ex)
            {
                // Only this element's transaction is rolled back, and false is returned.
                logger.logMessage(1, "bc_pmc.impex.ElementBulkerException",
                                  new Object[]{slotSharingInfo, logger.getStackTrace(ex)});
                rollbackTransaction();
                return false;
            }

            // True when the slot was found and updated, false when it was missing.
            return result;
        }
    }
}
