package com.cyrinor.component.shipping.capi.shippingeligibility;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethodRepository;

import java.util.Comparator;

/**
 * This is the class ShippingEligibilityComparator.
 */
public class ShippingEligibilityComparator implements Comparator<ShippingEligibilityAssignment>
{
    /**
     * This compares its two arguments for order, by shipping method display name and then by region display name.
     *
     * @param ass1 the first ShippingEligibilityAssignment
     * @param ass2 the second ShippingEligibilityAssignment to be compared
     * @return a negative integer if the first assignment's display name is less than the second's
     */
    @Override
    public int compare(ShippingEligibilityAssignment ass1, ShippingEligibilityAssignment ass2)
    {
        // Any null argument yields 1 regardless of order, so compare(a, null) and compare(null, a)
        // both return positive; the comparator is not symmetric for nulls.
        if (ass1 == null || ass2 == null)
        {
            return 1;
        }
        // Repositories are looked up from the current application context on every comparison, so
        // this comparator only works inside a thread with an app context.
        ShippingMethodRepository shipmRepo = (ShippingMethodRepository) AppContextUtil.getCurrentAppContext().getApp().getNamedObject("shippingMethodRepository");
        ShippingMethod shipping1 = shipmRepo.get(ass1.getShippingMethodID());
        ShippingMethod shipping2 = shipmRepo.get(ass2.getShippingMethodID());
        // Sorting is by shipping method display name first; a method or region that cannot be
        // resolved, or has a null display name, fails with a NullPointerException.
        int returnValue = shipping1.getDisplayName().compareTo(shipping2.getDisplayName());
        if (returnValue == 0)
        {
            // Regions are only resolved when the method names tie, to break the tie by region
            // display name.
            RegionRepository regionRepository = (RegionRepository)AppContextUtil.getCurrentAppContext().getApp().getNamedObject("regionRepository");
            Region ucRegion1 = regionRepository.getRegion(ass1.getRegionID());
            Region ucRegion2 = regionRepository.getRegion(ass2.getRegionID());
            returnValue = ucRegion1.getDisplayName().compareTo(ucRegion2.getDisplayName());
        }
        return returnValue;
    }
}
