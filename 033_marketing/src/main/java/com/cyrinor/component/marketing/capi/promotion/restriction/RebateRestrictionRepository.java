package com.cyrinor.component.marketing.capi.promotion.restriction;

import java.util.Collection;

/**
 * Defines a rebate restriction repository interface.
 */
public interface RebateRestrictionRepository
{
    /**
     * Returns the restriction definition for definition ID. Will return null if
     * no definition can be found.
     *
     * @param restrictionDefinitionID
     *            the restriction definition ID
     * @param affectedObjectType
     *            the affected object Type to fix broken UUIDs
     * @return the restriction definition for definition ID. Will return null if
     *         no definition can be found.
     */
    RebateRestrictionDefinition getRestrictionDefinition(String restrictionDefinitionID, AffectedObjectType affectedObjectType);

    /**
     * Creates a restriction definition.
     *
     * @param allowedRestrictionDescriptors
     *            restriction descriptors to assign
     * @param affectedObjectType
     *            the affected object type
     * @param possibleApplications
     *            number of possible applications (maximum 1 for an object)
     * @param isPossibleApplicationsNull
     *            is number of possible applications null value
     *
     * @return the restriction definition
     */
    RebateRestrictionDefinition createRestrictionDefinition(Collection<String> allowedRestrictionDescriptors,
                    String affectedObjectType, Integer possibleApplications, Boolean isPossibleApplicationsNull);

    /**
     * Removes a restriction definition.
     *
     * @param restrictionDefinition
     *            the restriction definition to remove
     */
    void removeRestrictionDefinition(RebateRestrictionDefinition restrictionDefinition);

    /**
     * Add descriptor IDs to a given definition.
     *
     * @param restrictionDefinition the restriction definition
     * @param restrictionDescriptorIDs the restriction descriptor IDs
     * @param useRestrictionDescriptorsForRestrictionDefinition in preview mode the IDs of missing descriptors might be used
     *                                                          for the restriction definition
     * @return true if successful, false if already existing maybe
     */
    boolean addDescriptorIDsToDefinition(final RebateRestrictionDefinition restrictionDefinition,
                    final Collection<String> restrictionDescriptorIDs,
                    final Boolean useRestrictionDescriptorsForRestrictionDefinition);

    /**
     * Removes descriptor ID for an affected object type.
     *
     * This method removes ALL possibly assigned descriptors (including possibly double ones via different storefronts
     * in preview mode).
     *
     * @param restrictionDescriptorID
     *            the restriction descriptor ID
     * @param affectedObjectType
     *            the affected object type
     * @return true if it was assigned
     */
    boolean removeDescriptorIDForObjectType(String restrictionDescriptorID, String affectedObjectType);
}
