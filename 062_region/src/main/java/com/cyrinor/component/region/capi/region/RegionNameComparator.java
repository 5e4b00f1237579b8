package com.cyrinor.component.region.capi.region;

import java.util.Comparator;

/**
 * Comparator to obtain an ordering of <code>Region</code> objects by their display names.
 */
public class RegionNameComparator implements Comparator<Region> {
    @Override
    public int compare(Region aRegion1, Region aRegion2) {
        // compare by display name
        String dn1 = aRegion1.getDisplayName();
        String dn2 = aRegion2.getDisplayName();
        // Display names are compared only when both are present; a region lacking a name sorts
        // after one that has it, and regions both lacking names fall through to the id comparison.
        if (dn1 != null && dn2 != null) {
            return dn1.compareTo(dn2);
        }
        if (dn1 != null || dn2 != null) {
            return dn1 == null ? 1 : -1;
        }

        // compare by id, because display name was not available
        String id1 = aRegion1.getId();
        String id2 = aRegion2.getId();
        if (id1 != null && id2 != null) {
            return id1.compareTo(id2);
        }
        if (id1 != null || id2 != null) {
            return id1 == null ? 1 : -1;
        }

        // With both ids missing too, the regions count as equal, so sorting keeps their relative
        // order.
        return 0;
    }
}
