package com.cyrinor.component.shipping.capi.shippingeligibility;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;

import java.util.Iterator;

/**
 * This is the interface ShippingEligibility representing a ShippingEligibility item.
 */
public interface ShippingEligibility extends ExtensibleObject
{

    /**
     * Returns the unique identifier of the eligibility.
     *
     * @return String
     */
    public String getId();

    /**
     * Returns the boolean value, true if the id is null, otherwise false.
     *
     * @return boolean
     */
    public boolean getIdNull();

    /**
     * Returns the UUID of {@link FreightClass}
     *
     * @return String
     */
    public String getFreightClassID();

    /**
     * Sets the UUID of {@link FreightClass}
     *
     * @param freightClassID
     */
    public void setFreightClassID(String freightClassID);

    /**
     * Sets the {@link FreightClass}
     *
     * @param freightClass
     */
    public void setFreightClass(FreightClass freightClass);

    /**
     * Assignments tie this eligibility to a region and shipping method pair; these methods
     * maintain that relation.
     */
    public boolean isInAssignment(ShippingEligibilityAssignment eligibilityConditionRegionAssignment);

    /**
     * Number of assignments currently held by this eligibility.
     */
    public int getAssignmentCount();

    public Iterator<ShippingEligibilityAssignment> createAssignmentIterator();

    /**
     * Adds the assignment to this eligibility's set; removeFromAssignment undoes it.
     */
    public void addToAssignment(ShippingEligibilityAssignment eligibilityConditionRegionAssignment);

    public void removeFromAssignment(ShippingEligibilityAssignment eligibilityConditionRegionAssignment);


}
