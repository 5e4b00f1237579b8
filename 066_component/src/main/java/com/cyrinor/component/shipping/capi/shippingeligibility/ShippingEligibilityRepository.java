package com.cyrinor.component.shipping.capi.shippingeligibility;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.Collection;

/**
 * This is the interface ShippingEligibilityRepository.
 */
public interface ShippingEligibilityRepository
{
    /**
     * ShippingEligibility change channel name
     */
    public final static String SHIPPING_CHANNEL = "ShippingChangeChannel";

    /**
     * Creates a new {@link ShippingEligibility}
     *
     * @param id
     * @param freightClass
     * @return ShippingEligibility
     * @throws CreateException
     */
    public ShippingEligibility create(String id, FreightClass freightClass) throws CreateException;

    /**
     * Removes the given eligibility.
     *
     * @param shippingEligibility ShippingEligibility
     */
    public void remove(ShippingEligibility shippingEligibility) throws RemoveException;

    /**
     * Returns a {@link ShippingEligibility } object using the object's unique identifier.
     *
     * @param shippingEligibilityID String Object's unique identifier.
     * @return ShippingEligibility
     */
    public ShippingEligibility get(String shippingEligibilityID);


    /**
     * Returns list of all {@link ShippingEligibility }objects
     *
     * @return Collection<ShippingEligibility>
     */
    public Collection<ShippingEligibility> getAll();

    /**
     * Creates a new {@link ShippingEligibilityAssignment } assignment for the given {@link ShippingEligibility }
     *
     * @param shippingEligibility {@link ShippingEligibility }
     * @param region {@link Region}
     * @param shippingMethod {@link ShippingMethod }
     * @return ShippingEligibilityAssignment
     */
    ShippingEligibilityAssignment createAssignment(ShippingEligibility shippingEligibility, Region region, ShippingMethod shippingMethod);

    /**
     * Removes the given {@link ShippingEligibilityAssignment }
     *
     * @param eligibilityRegionAssignment {@link ShippingEligibilityAssignment } object
     */
    public void removeAssignmentFromEligibility(ShippingEligibilityAssignment eligibilityRegionAssignment);

    /**
     * Returns a list of all {@link ShippingEligibilityAssignment } for the given {@link ShippingEligibility}
     *
     * @param eligibility {@link ShippingEligibility}
     * @return Collection<ShippingEligibilityAssignment>
     */
    public Collection<ShippingEligibilityAssignment> getEligibilityAssignmentsEligibility(ShippingEligibility eligibility);

    /**
     * Returns a {@link ShippingEligibilityAssignment } object using the object's unique identifier.
     *
     * @param eligibilityRegionAssignmentID String Object's unique identifier.
     * @return {@link ShippingEligibilityAssignment }
     */
    public ShippingEligibilityAssignment getAssignmentByID(String eligibilityRegionAssignmentID);

    /**
     * Returns {@link ShippingEligibility} for the freightclass
     *
     * @param freightClass {@link FreightClass}
     * @return ShippingEligibility
     */
    ShippingEligibility getEligibilityByFreightClass(FreightClass freightClass);

    /**
     * Returns the {@link ShippingEligibilityAssignment }s for the given region and {@link ShippingEligibility}
     *
     * @param eligibility {@link ShippingEligibility}
     * @param region {@link Region}
     * @return Collection<ShippingEligibilityAssignment >
     */
    public Collection<ShippingEligibilityAssignment> getShippingEligibilityAssigmentsByRegion(ShippingEligibility eligibility, Region region);

    /**
     * Returns the {@link Domain} that is associated with this repository.
     *
     * @return associated domain
     */
    public Domain getDomain();


}
