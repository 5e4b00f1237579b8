package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.beehive.core.capi.common.Manager;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletPageletEntryPointAssignment;

/**
 * Manager for methods dealing with Slots, Pagelets, SharedPagelets and the assignments of Pagelets to Slots.
 */
public interface PageletMgr extends Manager
{
    /**
     * The registry name of this manager. The manager can be looked up using this registry name.
     */
    String REGISTRY_NAME = "com.cyrinor.component.pmc.capi.pagelet.PageletMgr";

    /**
     * Creates a new ConfigurationParameter with the information given by a ConfigurationParameterDefinition. The
     * ConfigurationParameter is assigned to a Pagelet, SharedPagelet or SlotPageletAssignment.
     *
     * @param pConfigurationParameterCtnr The ConfigurationParameterCtnr to add this new ConfigurationParameter to.
     * @param pConfigurationParameterDefinition The ConfigurationParameterDefinition.
     * @return The new ConfigurationParameter.
     */
    ConfigurationParameter createConfigurationParameter(ConfigurationParameterCtnr pConfigurationParameterCtnr,
                    ConfigurationParameterDefinition pConfigurationParameterDefinition);

    /**
     * Removes the ConfigurationParameter given as parameter.
     *
     * @param pConfigurationParameter The ConfigurationParameter to remove.
     */
    void removeConfigurationParameter(ConfigurationParameter pConfigurationParameter);

    /**
     * Returns a {@link Slot} with the given slot ID.
     *
     * @param pSlotID The slots id.
     * @return The Slot object with the given id or null if it does not exist.
     */
    Slot getSlot(String pSlotID);

    /**
     * Creates a new PageletObject for a domain corresponding to a Pagelet and a given PageletID.
     *
     * @param pDomain The domain to create a Pagelet for.
     * @param pPagelets The Pagelet definition.
     * @param pPageletID The PageletId to identify the Pagelet itself.
     * @return The new Pagelet object.
     */
    Pagelet createPagelet(Domain pDomain, PageletDefinition pPagelets, String pPageletID);

    /**
     * Creates a new PageletObject for the given domain as a copy of the given Pagelet.
     *
     * @param pPagelet The Pagelet to create.
     * @param pDomain The Domain for the new Pagelet.
     * @param pPageletID The PageletID.
     * @return The new Pagelet.
     */
    Pagelet createPagelet(Pagelet pPagelet, Domain pDomain, String pPageletID);

    /**
     * Creates a new {@link Pagelet} template with a given pagelet ID based on a pagelet.
     *
     * @param pDomain The actual domain.
     * @param pPagelets The Pagelet.
     * @param pPageletID The pagelet id.
     * @return The new SharedPagelet.
     */
    Pagelet createPageletTemplate(Domain pDomain, PageletDefinition pPagelets, String pPageletID);

    /**
     * Creates a new SharedPagelet that corresponds to a given SharedPagelet.
     *
     * @param pPagelet The Pagelet.
     * @param pDomain The actual domain.
     * @param pSharedPageletID The SharedPageletID.
     * @return The new SharedPagelet.
     */
    Pagelet createPageletTemplate(Pagelet pPagelet, Domain pDomain, String pSharedPageletID);

    /**
     * Returns a Pagelet object with the given ObjectID within the actual domain.
     *
     * @param pPageletObjectID The ObjectID.
     * @return The Pagelet object.
     */
    Pagelet getPagelet(String pPageletObjectID);

    /**
     * Returns a Pagelet object corresponding to the given pageletID and the domain.
     *
     * @param pPageletID The pageletID.
     * @param pDomain The domain to get the pagelet from.
     * @return The Pagelet object.
     */
    Pagelet getPageletByID(String pPageletID, Domain pDomain);

    /**
     * Removes a {@link Pagelet} and its children. For each object to be deleted an entry is added to the
     * MarkForDeletion look-a-side to ensure to perform the deletion .
     *
     * @param pPagelet The Pagelet to remove.
     */
    void removePagelet(Pagelet pPagelet);

    /**
     * Creates a new SlotPageletAssignment assigned to the given Pagelet and Slot within the actual domain.
     *
     * @param pPagelet The Pagelet.
     * @param pSlot The Slot.
     * @return The new SlotPageletAssignment object.
     */
    SlotPageletAssignment createSlotPageletAssignment(Pagelet pPagelet, Slot pSlot);

    /**
     * Creates a new SlotPageletAssignment assigned to the given Pagelet and Slot and the given domain.
     *
     * @param pPagelet The given Pagelet.
     * @param pSlot The given Slot.
     * @param pDomain The given domain.
     * @return The new SlotPageletAssignment.
     */
    SlotPageletAssignment createSlotPageletAssignment(Pagelet pPagelet, Slot pSlot, Domain pDomain);

    /**
     * Returns a SlotPageletAssignment object with the given ObjectID.
     *
     * @param pSlotPageletAssignmentObjectID The ObjectID.
     * @return The SlotPageletAssignment object.
     */
    SlotPageletAssignment getSlotPageletAssignment(String pSlotPageletAssignmentObjectID);

    /**
     * Returns a SlotPageletAssignment object with the given UUID and correspond to a given domain.
     *
     * @param pSlotPageletAssignmentUUID The UUID of the SlotPageletAssignment object.
     * @param pDomain The domain.
     * @return The SlotPageletAssignment object with the given UUID and corresponding to the given domain,
     *         or null if it does not exist or it does not corresponding to the given domain.
     */
    SlotPageletAssignment getSlotPageletAssignmentByID(String pSlotPageletAssignmentUUID, Domain pDomain);

    /**
     * Removes a SlotPageletAssignment object from within the current domain.
     *
     * @param pSlotPageletAssignment The SlotPageletAssignment to remove.
     */
    void removeSlotPageletAssignment(SlotPageletAssignment pSlotPageletAssignment);

    /**
     * Removes the SlotPageletAssignment with the given Pagelet.
     *
     * @param pPagelet The Pagelet.
     */
    void removePageletAssignments(Pagelet pPagelet);

    /**
     * Returns the PageletPageletEntryPointAssignment object with the given UUID.
     *
     * @param pPageletPageletEntryPointAssignmentID The PageletPageletEntryPointAssignment UUID.
     * @return The PageletPageletEntryPointAssignment object with the given UUID, or null if it does not exist.
     */
    PageletPageletEntryPointAssignment getPageletPageletEntryPointAssignment(String pPageletPageletEntryPointAssignmentID);

    /**
     * Creates a new DerivedPagelet from the given Pagelet referenced by the given domain.
     *
     * @param pPagelet The Pagelet to create a DerivedPagelet from.
     * @param pDomain The domain the DerivedPagelet is assigned to.
     * @return The new DerivedPagelet object.
     */
    DerivedPagelet createDerivedPagelet(Pagelet pPagelet, Domain pDomain);

    /**
     * Returns the DerivedPagelet object with the given UUID.
     *
     * @param pDerivedPageletID The UUID.
     * @return The DerivedPagelet object with the given UUID, or null if it does not exist.
     */
    DerivedPagelet getDerivedPagelet(String pDerivedPageletID);

    /**
     * Removes a DerivedPagelet object from within the current Domain.
     *
     * @param pDerivedPagelet The DerivedPagelet object to remove.
     */
    void removeDerivedPagelet(DerivedPagelet pDerivedPagelet);

    /**
     * Resolves a Pagelet from a PageletID String.
     * @param id The PageletID String to resolve.
     * @return The corresponding Pagelet.
     */
    default Pagelet resolvePageletFromID(final String id)
    {
        // Resolving by ID uses the object ID lookup in the current domain, not getPageletByID with
        // a domain. Implementations can override this default.
        return this.getPagelet(id);
    }
}
