/*
 * Imports a pagelet element's placeholder data into an existing pagelet: bulk skips unusable
 * elements, looks up the pagelet by the element's UUID, then runs three steps in one transaction.
 * Those steps apply placeholder configurations, then targets of external (extension) placeholder
 * definitions, then targets of non-external (override) definitions. The constructor fills the
 * injected managers and factories, and prepare must succeed before bulk because it sets the import
 * domain that every lookup and creation below uses. Any exception in the three steps rolls back
 * all of that pagelet's changes and makes bulk return false.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.impex.orm.ElementBulkerORM;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverrideDefinitionPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverrideDefinitionPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverrideDefinitionPOKey;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverridingPageletPlaceholderPOFactory;

import java.util.Optional;

import javax.inject.Inject;

/**
 * Imports placeholder configurations and overrides.
 *
 * @see ElementPagelet
 * @see PageletPO
 * @see SlotPO
 * @see AbstractPlaceholderPO
 * @see OverrideDefinitionPO
 */
public class ElementBulkerORMPageletPlaceholder extends ElementBulkerORM
{
    @Inject
    private PageletMgr pageletMgr;

    @Inject
    private PageletPlaceholderMgr placeholderMgr;

    @Inject
    private OverrideDefinitionPOFactory ophdFactory;

    @Inject
    private OverridingPageletPlaceholderPOFactory opphFactory;

    /**
     * Resolved by prepare from the controller's domain name and null until then; every placeholder
     * lookup and every new overriding placeholder is scoped to this domain.
     */
    private Domain importDomain;

    public ElementBulkerORMPageletPlaceholder()
    {
        // Populates the four @Inject fields from the naming manager; without this call they stay
        // null and the first use in bulk throws.
        NamingMgr.injectMembers(this);
    }

    @Override
    public boolean prepare(Controller controller)
    {
        if (!super.prepare(controller))
        {
            return false;
        }

        // domainMgr is not declared in this class, so it comes from ElementBulkerORM and is usable
        // once super.prepare has returned true.
        importDomain = domainMgr.getDomainByName(controller.getDomainName());
        return true;
    }

    @Override
    public boolean bulk(Element element)
    {
        ElementPagelet pageletElement = (ElementPagelet) element;
        // A skip returns true, so it counts as success rather than an error; for example, an
        // element with its bulk flag set and mode 16 but with no configurations and no definitions
        // is still skipped.
        if (!pageletElement.getBulkFlag()
            || pageletElement.getImportMode() == 1
            || (pageletElement.getPlaceholderConfigurations().size() == 0 && pageletElement
                            .getPlaceholderDefinitions().size() == 0))
        {
            logger.logMessage(8, "bc_pmc.impex.Debug",
                              new Object[] {"Omitting pagelet '" + pageletElement.getPageletID() + "'"});

            return true;
        }

        // The lookup runs before the transaction starts, so an unknown pagelet is ignored with
        // true and is not added to the element counter.
        PageletPO pageletPO = (PageletPO) pageletMgr.getPagelet(pageletElement.getUUID());
        if (pageletPO == null)
        {
            return true;
        }

        try
        {
            // The three steps share this one transaction, so a failure in a later step also
            // discards what the earlier steps changed.
            beginTransaction();
            incElementCounter();
            
            bulkPlaceholderConfigurations(pageletElement, pageletPO);
            bulkPlaceholderDefinitionRelations(pageletElement, pageletPO);
            bulkOverrideDefinitionRelations(pageletElement, pageletPO);

            commitTransaction();
            return true;
        }
        catch (Exception ex)
        {
            logger.logMessage(1, "bc_pmc.impex.ElementBulkerException", new Object[] {pageletElement,
                            logger.getStackTrace(ex)});
            rollbackTransaction();
            return false;
        }
    }

    @Override
    public boolean finish()
    {
        return true;
    }

    /**
     * Imports placeholder configurations for standard and extension placeholders.
     *
     * @param pageletElement    element containing data to be imported
     * @param pageletPO         the pagelet the data is imported into
     */
    private void bulkPlaceholderConfigurations(ElementPagelet pageletElement, PageletPO pageletPO)
    {
        for (ElementPlaceholderConfiguration phcElement : pageletElement.getPlaceholderConfigurations())
        {
            // Each configuration has its own bulk flag and import mode, so single entries can be
            // skipped while the rest of the pagelet is imported.
            if (!phcElement.getBulkFlag() || phcElement.getImportMode() == 1)
            {
                logger.logMessage(8, "bc_pmc.impex.Debug", new Object[] {"Omitting placeholder configuration '"
                                                                                + phcElement.getPlaceholderRef()
                                                                                                .getPlaceholderID()
                                                                                + "'"});
                continue;
            }

            // The reference resolves the placeholder against this pagelet within the import
            // domain; null means nothing matches yet.
            AbstractPlaceholderPO placeholder = phcElement.getPlaceholderRef().getPlaceholder(pageletPO,
                                                                                              importDomain);

            // Only an overriding reference gets a second chance: the placeholder is created from a
            // matching override definition in the same element.
            if (placeholder == null
                && phcElement.getPlaceholderRef().getType() == PlaceholderRef.PlaceholderType.OVERRIDING)
            {
                String placeholderID = phcElement.getPlaceholderRef().getPlaceholderID();

                // A match must be non-external, carry the same definition ID and be flagged for
                // bulk; if several match, findAny may return any one of them.
                Optional<ElementPlaceholderDefinition> found = pageletElement.getPlaceholderDefinitions().stream()
                                .filter(phd -> !phd.isExternal() && placeholderID.equals(phd.getDefinitionID())
                                               && phd.getBulkFlag())
                                .findAny();

                if (found.isPresent())
                {
                    // The override definition is keyed by the element definition's UUID; if none
                    // is stored, the null makes the create call throw, and bulk then rolls back
                    // the whole pagelet.
                    OverrideDefinitionPO overrideDefinitionPO = (OverrideDefinitionPO) ophdFactory
                                    .getObjectByPrimaryKey(new OverrideDefinitionPOKey(found.get().getUUID()));
                    // create the overriding placeholder of the override definition,
                    // which is then used for the placeholder configuration
                    placeholder = opphFactory.create(importDomain, overrideDefinitionPO.getId(),
                                                     overrideDefinitionPO, pageletPO);
                }
            }

            // A placeholder that still could not be resolved or created leaves this configuration
            // unapplied, with no log entry.
            if (placeholder != null)
            {
                // import edited values
                placeholder.setHideTargetContent(phcElement.isHideTargetContent());
                placeholder.setPlaceTargetContentOnTop(phcElement.isPlaceTargetContentOnTop());
            }
        }
    }

    /**
     * Imports the targets (placeholder or subslot) of extension placeholder definitions.
     *
     * @param pageletElement    element containing data to be imported
     * @param pageletPO         the pagelet the data is imported into
     */
    private void bulkPlaceholderDefinitionRelations(ElementPagelet pageletElement, PageletPO pageletPO)
    {
        // Keeps only external definitions; bulkOverrideDefinitionRelations keeps the opposite set,
        // so each definition is handled by exactly one of the two methods.
        ElementPlaceholderDefinition[] filteredPHDs = pageletElement.getPlaceholderDefinitions().stream()
                        .filter(phd -> phd.isExternal()).toArray(ElementPlaceholderDefinition[]::new);
        for (ElementPlaceholderDefinition phdElement : filteredPHDs)
        {
            if (!phdElement.getBulkFlag() || phdElement.getImportMode() == 1)
            {
                logger.logMessage(8, "bc_pmc.impex.Debug",
                                  new Object[] {"Omitting placeholder definition '" + phdElement.getDefinitionID() + "'"});

                continue;
            }

            PlaceholderDefinition phd = placeholderMgr.getPlaceholderDefinition(phdElement.getUUID());
            // The definition must already be stored; an unknown UUID is skipped rather than
            // created.
            if (phd == null)
            {
                continue;
            }

            // A placeholder reference takes precedence over a slot name; if both are null, the
            // definition is left unchanged.
            if (phdElement.getPlaceholderRef() != null)
            {
                // extension targeting a placeholder
                PlaceholderRef phRef = phdElement.getPlaceholderRef();
                AbstractPlaceholderPO placeholder = phRef.getPlaceholder(pageletPO, importDomain);
                if (placeholder != null)
                {
                    phd.setTargetPlaceholder(placeholder);
                }
            }
            else if (phdElement.getSlotDefinitionName() != null)
            {
                // extension targeting a subslot
                Slot slot = pageletPO.getSubSlot(phdElement.getSlotDefinitionName());
                // A slot name that does not match any subslot of this pagelet is ignored.
                if (slot != null)
                {
                    phd.setTargetSlot(slot);
                }
            }
        }
    }

    /**
     * Imports overriding relations of standard and extension placeholders.
     *
     * @param pageletElement    element containing data to be imported
     * @param pageletPO         the pagelet the data is imported into
     */
    private void bulkOverrideDefinitionRelations(ElementPagelet pageletElement, PageletPO pageletPO)
    {
        ElementPlaceholderDefinition[] filteredPHDs = pageletElement.getPlaceholderDefinitions().stream()
                        .filter(phd -> !phd.isExternal()).toArray(ElementPlaceholderDefinition[]::new);
        for (ElementPlaceholderDefinition phdElement : filteredPHDs)
        {
            if (!phdElement.getBulkFlag() || phdElement.getImportMode() == 1)
            {
                logger.logMessage(8, "bc_pmc.impex.Debug",
                                  new Object[] {"Omitting override definition '" + phdElement.getDefinitionID() + "'"});

                continue;
            }

            // The override definition is looked up by the element's UUID and must already exist; a
            // missing one is skipped.
            OverrideDefinitionPO odPO = (OverrideDefinitionPO) ophdFactory
                            .getObjectByPrimaryKey(new OverrideDefinitionPOKey(phdElement.getUUID()));

            if (odPO == null)
            {
                continue;
            }

            if (phdElement.getPlaceholderRef() != null)
            {
                // override targeting a placeholder
                PlaceholderRef phRef = phdElement.getPlaceholderRef();
                AbstractPlaceholderPO placeholder = phRef.getPlaceholder(pageletPO, importDomain);
                if (placeholder != null)
                {
                    // Besides aiming the override at the placeholder, the placeholder's own source
                    // definition is redirected to the override's overriding placeholder, so that
                    // definition targets the overriding placeholder in the import domain.
                    odPO.setTargetPlaceholderPO(placeholder);
                    if (placeholder.getSourcePlaceholderDefinition() != null)
                    {
                        placeholder.getSourcePlaceholderDefinition()
                                        .setTargetPlaceholder(odPO.getOverridingPlaceholder(), importDomain);
                    }
                }
            }
            else if (phdElement.getSlotDefinitionName() != null)
            {
                // override targeting a subslot
                Slot slot = pageletPO.getSubSlot(phdElement.getSlotDefinitionName());
                if (slot != null)
                {
                    // getSubSlot returns a Slot, so the cast expects a SlotPO here; any other type
                    // throws, and bulk rolls back the pagelet.
                    odPO.setTargetSlotPO((SlotPO) slot);
                    // Mirrors the placeholder branch: the slot's placeholder definition, if any,
                    // is redirected to the overriding placeholder.
                    if (slot.getPlaceholderDefinition() != null)
                    {
                        slot.getPlaceholderDefinition().setTargetPlaceholder(odPO.getOverridingPlaceholder(),
                                                                             importDomain);
                    }
                }
            }
        }
    }
}
