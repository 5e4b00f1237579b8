package com.cyrinor.component.shipping.capi.shippingeligibility;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

/**
 * This is the interface ShippingEligibilityAssignment representing a ShippingEligibilityAssignment item.
 */
public interface ShippingEligibilityAssignment extends ExtensibleObject
{

    /**
     * Sets the {@link Region}
     *
     * @param region
     */
    public void setRegion(Region region);

    /**
     * Sets the {@link ShippingMethod}
     *
     * @param shippingMethod
     */
    public void setShippingMethod(ShippingMethod shippingMethod);

    /**
     * Returns the UID of {@link ShippingMethod}
     *
     * @return String
     */
    public String getShippingMethodID();

    /**
     * Sets the UID of {@link ShippingMethod}
     *
     * @param shippingMethodID
     */
    public void setShippingMethodID(String shippingMethodID);

    /**
     * Returns boolean value indicating whether the ID of {@link ShippingMethod} in the current object is null.
     *
     * @return Boolean
     */
    public boolean getShippingMethodIDNull();

    /**
     * Sets the boolean value to the ID of the {@link ShippingMethod}
     *
     * @param shippingMethodIDNull
     */
    public void setShippingMethodIDNull(boolean shippingMethodIDNull);


    /**
     * Returns the UID of {@link Region}
     *
     * @return String
     */
    public String getRegionID();

    /**
     * Sets the UID of {@link Region}
     *
     * @param regionID
     */
    public void setRegionID(String regionID);

    /**
     * Returns boolean value indicating whether the ID of {@link Region} in the current object is null.
     *
     * @return Boolean
     */
    public boolean getRegionIDNull();

    /**
     * Sets the boolean value to the ID of the {@link Region}
     *
     * @param regionIDNull
     */
    public void setRegionIDNull(boolean regionIDNull);

    /**
     * Returns the {@link ShippingEligibility} item
     *
     * @return ShippingEligibility
     */
    public ShippingEligibility getShippingEligibility();

    /**
     * Sets a {@link ShippingEligibility} item
     *
     * @param shippingEligibility
     */
    public void setShippingEligibility(ShippingEligibility shippingEligibility);
}
