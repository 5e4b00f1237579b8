package com.cyrinor.component.calculation.capi.orderprocess;

import java.util.Comparator;

/**
 * This class compares two {@link SurchargeBO} depending on their display name.
 */
public class SurchargeBOComparator implements Comparator<SurchargeBO>
{
    @Override
    public int compare(SurchargeBO first, SurchargeBO second)
    {
        // Compares by display name only, so two surcharges with equal names count as equal; a null
        // display name throws a NullPointerException.
        return first.getDisplayName().compareTo(second.getDisplayName());
    }
}
