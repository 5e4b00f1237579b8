package com.cyrinor.component.marketing.capi.promotion.restriction;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;

import java.util.Collection;
import java.util.Iterator;

/**
 * Defines rebate restrictions for promotions. This holds information about restriction descriptors and how many
 * possible applications are allowed until the restriction action can be used.
 *
 * The "possible applications" number defines how many times a promotion can use a Restriction Action
 * (a Restriction Descriptor) assigned to an affected object.
 *
 * In preview mode a restriction definition with Restriction Descriptor assignments can be stored
 * (even if a Restriction Descriptor was not found). The behavior here is that a Restriction Action
 * will have always a restriction in preview mode (!), because due to inconsistent data it can't check
 * if a restriction definition can be found for a restriction descriptor.
 *
 * NULL values mean:
 * - possibleApplications - number of possible restrictions is unlimited
 */
public interface RebateRestrictionDefinition extends PersistentObject
{
    /**
     * Returns a list of descriptor IDs assigned to this restriction.
     *
     * @see #createRestrictionDescriptorAssignmentsIterator()
     *
     * @return list of assigned descriptor IDs to this restriction
     */
    Collection<String> getRestrictionDescriptorIDs();

    /**
     * Returns the possible number of applications for this rebate
     * restriction definition.
     *
     * A possible application is defined as a promotion for a particular product
     * basket data object (product line item / shipping bucket...)
     *
     * @return the possible number of applications for this rebate
     *         restriction definition.
     */
    int getPossibleApplications();

    /**
     * Sets the possible number of applications for this rebate
     * restriction definition.
     *
     * A possible application is defined as a promotion for a particular product
     * basket data object (product line item / shipping bucket...)
     *
     * @param possibleApplications
     *            the possible number of applications for this rebate
     *            restriction definition.
     */
    void setPossibleApplications(int possibleApplications);

    /**
     * Indicates whether possible number of applications is defined as null value and
     * means that the possible number of applications is not restricted.
     *
     * @return whether possible number of applications is defined as null value and
     *         means that the possible number of applications is not restricted.
     */
    boolean getPossibleApplicationsNull();

    /**
     * Sets whether possible number of applications value can be defined as null value and
     * means that the possible number of applications is not restricted.
     *
     * @param possibleApplicationsNull
     *            whether possible number of applications value can be defined
     *            as null value and means that the possible number of
     *            applications is not restricted.
     */
    void setPossibleApplicationsNull(boolean possibleApplicationsNull);

    /**
     * Returns the object type that is affected by the restriction.
     *
     * @return the object type that is affected by the restriction
     */
    String getAffectedObjectType();

    /**
     * Sets the object type that is affected by the restriction.
     *
     * @param affectedObjectType
     *            the object type that is affected by the restriction
     */
    void setAffectedObjectType(String affectedObjectType);

    /**
     * Indicates whether this rebate restriction definition has a
     * RestrictionDescriptorAssignment.
     *
     * @param restrictionDescriptorAssignment
     *            restrictionDescriptorAssignment to check.
     * @return whether this rebate restriction definition has a
     *         RestrictionDescriptorAssignment.
     */
    boolean isInRestrictionDescriptorAssignments(RestrictionDescriptorAssignment restrictionDescriptorAssignment);

    /**
     * Returns the number of RestrictionDescriptorAssignments of this RebateRestrictionDefinition.
     *
     * @return the number of RestrictionDescriptorAssignments of this RebateRestrictionDefinition
     */
    int getRestrictionDescriptorAssignmentsCount();

    /**
     * Return an iterator to iterate over the RestictionDescriptorAssignments in this rebate restriction definition.
     *
     * @return iterator to iterate over the RestictionDescriptorAssignments in this rebate restriction definition.
     */
    Iterator<RestrictionDescriptorAssignment> createRestrictionDescriptorAssignmentsIterator();
}
