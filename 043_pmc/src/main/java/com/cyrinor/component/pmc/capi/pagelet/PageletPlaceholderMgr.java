package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.beehive.core.capi.common.Manager;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletPlaceholderAssignment;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.NoneOverridingPlaceholder;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverridableContentEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverridingPlaceholder;

import java.util.Collection;

/**
 * Manager for methods dealing with Placeholders, PlaceholderDefinitions and Placeholder assignments.
 */
public interface PageletPlaceholderMgr extends Manager
{
    /**
     * The registry name of this manager. The manager can be looked up using this registry name.
     */
    String REGISTRY_NAME = "com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr";

    /**
     * Creates a new placeholder assigned to a given Pagelet.
     *
     * @param pDomain The Domain where the placeholder is created for, if null domainless is created.
     * @param pPagelet The Pagelet the placeholder is assigned to.
     * @param pPlaceholderDefinition The PlaceholderDefinition for this new Placeholder or null.
     * @return The new Placeholder object.
     */
    Placeholder createPlaceholder(Domain pDomain, Pagelet pPagelet, PlaceholderDefinition pPlaceholderDefinition);

    /**
     * Sets a placeholder assignment to a Placeholder.
     *
     * @param pDomain The Domain where the placeholder is created for, if null domainless is created.
     * @param pPagelet The Pagelet the placeholder is assigned to.
     * @param pPlaceholderDefinition The PlaceholderDefinition for this new Placeholder or null.
     * @param pPageletPlaceholderAssignment The PageletPlaceholderAssignment the placeholder is assigned to.
     *
     * @return The Placeholder object.
     */
    Placeholder createPlaceholder(Domain pDomain, Pagelet pPagelet, PlaceholderDefinition pPlaceholderDefinition,
                    PageletPlaceholderAssignment pPageletPlaceholderAssignment);

    /**
     * Creates a new placeholder and an assigment of this placeholder to a SlotPageletAssignment.
     *
     * @param pDomain The Domain where the placeholder is created for, if null domainless is created.
     * @param pPagelet The Pagelet the placeholder is assigned to.
     * @param pPlaceholderDefinition The PlaceholderDefinition for this new Placeholder or null.
     * @param pSlotPageletAssignment The SlotPageletAssignment the placeholder is assigned to.
     *
     * @return The Placeholder object.
     */
    Placeholder createPlaceholder(Domain pDomain, Pagelet pPagelet, PlaceholderDefinition pPlaceholderDefinition,
                    SlotPageletAssignment pSlotPageletAssignment);

    /**
     * Creates a new PlaceholderDefinition assigned to a given Pagelet and a given Placeholder.
     * Usage: Only for installing Default-Pagelets and related Placeholders.
     *
     * @param pDomain The domain where the placeholderID is created.
     * @param pPagelet The Pagelet to assign this new PlaceholderDefinition.
     * @param pPlaceholder The Placeholder to assign this new PlaceholderDefinition.
     * @param pPlaceholderDefinitionID The id of this new PlaceholderDefinition.
     * @return The new PlaceholderDefinition.
     */
    PlaceholderDefinition createPlaceholderDefinition(Domain pDomain, Pagelet pPagelet, Placeholder pPlaceholder,
                    String pPlaceholderDefinitionID);

    /**
     * Creates a new PlaceholderDefinition assigned to a given Pagelet and a given Slot.
     * Usage: Only for installing Default-Pagelets and related Placeholders.
     *
     * @param pDomain The domain where the placeholderID is created.
     * @param pPagelet The Pagelet to assign this new PlaceholderDefinition.
     * @param pSlot The Slot to assign this new PlaceholderDefinition.
     * @param pPlaceholderDefinitionID The id of this new PlaceholderDefinition.
     * @return The new PlaceholderDefinition.
     */
    PlaceholderDefinition createPlaceholderDefinition(Domain pDomain, Pagelet pPagelet, Slot pSlot,
                    String pPlaceholderDefinitionID);

    /**
     * Creates a new PlaeholderDefinition assigned to a given Pagelet and a given SlotDefinition.
     * Usage: Only for installing Default-Pagelets and related Placeholders.
     *
     * @param pDomain The Domain where the placeholderID is created.
     * @param pPagelet The Pagelet to assign this new PlaceholderDefinition.
     * @param pSlotDefinition The SlotDefinition to assign this new PlaceholderDefinition.
     * @param pPlaceholderDefinitionID The id of this new PlaceholderDefinition.
     * @return The new PlaceholderDefinition.
     */
    PlaceholderDefinition createPlaceholderDefinition(Domain pDomain, Pagelet pPagelet,
                    SlotDefinition pSlotDefinition, String pPlaceholderDefinitionID);

    /**
     * Creates a new PageletPlaceholderAssignment that associates a given Pagelet and a given Placeholder within a given
     * domain.
     *
     * @param pPagelet The Pagelet.
     * @param pPlaceholder The Placeholder.
     * @param pDomain The domain within the assignment is to create.
     * @return The new PageletPlaceholderAssignment object.
     */
    PageletPlaceholderAssignment createPageletPlaceholderAssignment(Pagelet pPagelet, Placeholder pPlaceholder,
                    Domain pDomain);

    /**
     * Returns a collection of all Placeholders assigned to a Pagelet. This
     * method is suitable for foundation clients.
     *
     * @param pPagelet The Pagelet.
     * @return The Placeholders assigned to a given Pagelet.
     */
    Collection<? extends NoneOverridingPlaceholder> getPageletPlaceholdersByPagelet(Pagelet pPagelet);

    /**
     * Returns a collection of all Placeholders assigned to a given Pagelet in the given Locale.
     * This method is suitable for PageComposer clients.
     *
     * @param pPagelet The Pagelet.
     * @param pLocaleInformation The locale information.
     * @return The Placeholders assigned to a given Pagelet in the given Locale.
     */
    Collection<? extends NoneOverridingPlaceholder> getPageletPlaceholdersByPagelet(Pagelet pPagelet,
                    LocaleInformation pLocaleInformation);

    /**
     * Returns a PlaceholderDefinition with the given id or null, if it does not exist.
     * This method always returns a PlaceholderDefinition independently of the actual domainAlias.
     * This method is suitable for foundation clients.
     *
     * @param pPlaceholderDefinitionID The PlaceholderDefinition ID as string.
     * @return The PlaceholderDefinition object or <code>null</code>.
     */
    PlaceholderDefinition getPlaceholderDefinition(String pPlaceholderDefinitionID);

    /**
     * Returns a PlaceholderDefinition with the given id and the given domain or null, if it does not exist.
     * This method always returns a PlaceholderDefinition for the given domain.
     *
     * @param pPlaceholderDefinitionID The PlaceholderDefinition ID as string.
     *
     * @return The PlaceholderDefinition object or <code>null</code>.
     */
    PlaceholderDefinition getPlaceholderDefinitionByID(String pPlaceholderDefinitionID, Domain pDomain);

    /**
     * Returns a collection of all PlaceholderDefinitions of a given Pagelet.
     * This method is only suitable for foundation clients.
     *
     * @param pPagelet The Pagelet.
     * @return A collection of all PlaceholderDefinitions of a given Pagelet or an empty collection, if
     *         the given Pagelet has no PlaceholderDefinitions. The collection is never null.
     */
    Collection<? extends PlaceholderDefinition> getPlaceholderDefinitionsByPagelet(Pagelet pPagelet);

    /**
     * Returns a sorted collection of all PlaceholderDefinitions of a given Pagelet in a given locale.
     * This method is only suitable for PageComposer clients.
     *
     * @param pPagelet The Pagelet.
     * @param pLocaleInformation The locale information, for which all PlaceholderDefinitions should be returned.
     * @return A sorted collection of all PlaceholderDefinitions of a given Pagelet in a given locale or an empty
     *         collection, if the given Pagelet has no PlaceholderDefinitions in the given locale.
     */
    Collection<? extends PlaceholderDefinition> getPlaceholderDefinitionsByPagelet(Pagelet pPagelet,
                    LocaleInformation pLocaleInformation);

    /**
     * Returns a Placeholder object with the given ObjectID.
     *
     * @param pPlaceholderID The object id of the Placeholder.
     * @return The Placeholder object with the given id or null.
     */
    Placeholder getPlaceholder(String pPlaceholderID);

    /**
     * Returns a PageletPlaceholderAssignment object with the given ObjectID.
     *
     * @param pPageletPlaceholderAssignmentID The ObjectID of the PageletPlaceholderAssignment.
     * @return The PageletPlaceholderAssignment object with the given ObjectID or null, if it does not exist.
     */
    PageletPlaceholderAssignment getPageletPlaceholderAssignment(String pPageletPlaceholderAssignmentID);

    /**
     * Returns a {@link PageletPlaceholderAssignment} object with the given UUID and corresponds to the given domain.
     *
     * @param pPlaceholderAssignmentID The ObjectID of the PageletPlaceholderAssignment.
     * @param pDomain The domain.
     * @return The PageletPlaceholderAssignment object with the given UUID and corresponds to the given domain,
     *         or <code>null</code>, if it does not exist or corresponds not to a given domain.
     */
    PageletPlaceholderAssignment getPageletPlaceholderAssignmentByID(String pPlaceholderAssignmentID, Domain pDomain);

    /**
     * Check if a Placeholder exists in the current domain and removes it in this case.
     *
     * @param pPlaceholder The Placeholder to remove.
     */
    void removePlaceholder(Placeholder pPlaceholder);

    /**
     * Removes a PlaceholderDefinition from persistence layer.
     *
     * @param pPlaceholderDefinition The PlaceholderDefinition to remove.
     */
    void removePlaceholderDefinition(PlaceholderDefinition pPlaceholderDefinition);

    /**
     * Removes a PageletPlaceholderAssignment.
     *
     * @param pPageletPlaceholderAssignment The PageletPlaceholderAssignment to remove.
     */
    void removePageletPlaceholderAssignment(PageletPlaceholderAssignment pPageletPlaceholderAssignment);

    /**
     * Updates a Placeholder using the <em>SortOrder</em> information from a given Placeholder within a PageletContainer
     * context on this Placeholder.
     *
     * @param pPageletModelPlaceholder The Placeholder in a PageletContainer.
     * @param pUpdateChildPagelets If it is true, also all child pagelets and their placeholders will be updated.
     * @param pReturnPlaceholder  If it is true, the Placeholder object within the PageletModel is used,
     *                            otherwise a copy of it.
     */
    void updatePlaceholder(Placeholder pPageletModelPlaceholder, boolean pUpdateChildPagelets,
                    boolean pReturnPlaceholder);

    /**
     * Returns the assignment which points to this placeholder. The assignment is of type
     * <code>PageletPlaceholderAssignment</code> if the placeholder belongs to a <code>Pagelet</code>.
     * In all other cases, the assignment is of type <code>SlotPageletAssignment</code>.
     *
     * @param pPlaceholder The placeholder to get the pagelet assignment of.
     * @return The assignment pointing to the given placeholder.
     */
    PageletAssignment<?> getAssignment(Placeholder pPlaceholder);

    /**
     * Creates an {@link OverridingPlaceholder} from a given placeholder. Use this method, to customize
     * PageletModels of domains of inherited domain chain.
     *
     * @param pPlaceholder The Placeholder to customize.
     * @param pDomain The domain, for which the Placeholder has to be customized.
     * @return The new OverridingPlaceholderPO.
     */
    OverridingPlaceholder createOverridingForPlaceholder(NoneOverridingPlaceholder pPlaceholder, Domain pDomain);

    /**
     * Moves all PageletPlaceholderAssignments (slot pagelet assignments) from the given {@link NoneOverridingPlaceholder} to the new
     * overriding placeholder.
     *
     * @param placeholderToOverwriteFrom
     * Placeholder to "copy" from
     * @param pNewOverridingPlaceholder
     * Overriding placeholder to "move to"
     *
     * @return the list of PageletPlaceholderAssignments (pagelet slot assignments) from placeholder
     * to its overriding placeholder
     */
    Collection<? extends OverridingPlaceholder> copyPlaceholderAssignments(
                    Placeholder placeholderToOverwriteFrom,
                    OverridingPlaceholder pNewOverridingPlaceholder);

    /**
     * Creates an {@link OverridingPlaceholder} associated to the given {@link Slot}.
     *
     * @param slot
     * Slot for which OverridingPlaceholder must be created
     * @param domain
     * Desired domain of the OverridingPlaceholder to be created
     * @return the OverridingPlaceholder created
     */
    OverridingPlaceholder createSlotOverridingPlaceholder(Slot slot, Domain domain);

    /**
     * Copies all Slot assignments (PageletEntryPointSlotPageletAssignment) from the given slot to the new overriding placeholder.
     * In other words, we are moving Slot assignments from a PEP Slot to its associated OverridingPlaceholder
     *
     * @param slot
     * The Slot to "copy" from
     * @param newOverridingPlaceholder
     * OverridingPlaceholder in the assignment chain
     *
     * @return the list of Slot assignments from the SLot to its assignment
     */
    Collection<? extends OverridingPlaceholder> copySlotAssignments(
                    Slot slot,
                    OverridingPlaceholder newOverridingPlaceholder);

    /**
     * Returns the OverridingPlaceholder for which this none overriding placeholder is the destination placeholder in
     * the given domain.
     *
     * @param pContentEntryPoint The content entry point to search within.
     * @param pDomain The domain to look within.
     * @param <T> The type of content entry point interface
     * @return The OverridingPlaceholder or null.
     */
    <T extends ContentEntryPoint<T>> OverridingPlaceholder getOverridingPlaceholder(OverridableContentEntryPoint<T> pContentEntryPoint, Domain pDomain);

}
