package com.cyrinor.component.marketing.internal.cache;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.performance.PerformanceMgr;
import com.cyrinor.beehive.core.capi.performance.RuntimeSensor;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Contains helper methods for intersecting the promotion UUIDs cached by the SKU promotion cache
 * with the UUIDs of UGPC Promotions.
 */
@Deprecated
public final class SkuPromotionCachePromotionProductsHelper
{
    /**
     * Returns the intersection of two Collections.
     *
     * @param ugpcPromotionUUIDs the UGPC Promotion UUIDs
     * @param skuPromotionUUIDs the UUIDs of the Sku Promotions which are cached for a SkuPromotionAssignmentKey;
     *            if not null and not empty it must be a Set and is modified in place
     * @return the UGPC Promotion UUIDs if skuPromotionUUIDs is null, otherwise the intersection
     */
    public static Collection<String> getIntersection(Collection<String> ugpcPromotionUUIDs, Collection<String> skuPromotionUUIDs)
    {
        // No SKU data means no restriction, so the UGPC UUIDs are returned unchanged.
        if (skuPromotionUUIDs == null)
        {
            return ugpcPromotionUUIDs;
        }

        // An empty SKU set is returned as is, since any intersection with it stays empty.
        if (skuPromotionUUIDs.isEmpty())
        {
            return skuPromotionUUIDs;
        }

        // create already intersection as set
        Set<String> interpromotionProductsIDs = new HashSet<>(ugpcPromotionUUIDs);
        // The cast requires a Set; any other non-empty collection throws ClassCastException.
        Set<String> cur = (Set<String>)skuPromotionUUIDs;

        // calc intersection of current list with the UGPC promotion UUIDs
        RuntimeSensor intersVal = ((PerformanceMgr)NamingMgr.getManager(PerformanceMgr.class)).start(
                                                                                                     "CLASS",
                                                                                                     "SkuPromotionCache.getIntersection");
        try
        {
            // Modifies the caller's collection in place; for example SKU {a,b,c} with UGPC {b,c,d}
            // leaves {b,c}.
            cur.retainAll(interpromotionProductsIDs);
            // check if some ids were removed.
            int intersectionSize = cur.size();
            int setSize = interpromotionProductsIDs.size();
            // if list size did shrink
            if (intersectionSize < setSize)
            {
                RuntimeSensor success = ((PerformanceMgr)NamingMgr.getManager(PerformanceMgr.class)).start(
                                                                                                           "CLASS",
                                                                                                           "SkuPromotionCache.getIntersectionSuccess_");
                ((PerformanceMgr)NamingMgr.getManager(PerformanceMgr.class)).finish(success);
            }
        }
        finally
        {
            ((PerformanceMgr)NamingMgr.getManager(PerformanceMgr.class)).finish(intersVal);
        }
        // The returned set is the caller's own argument, not a copy.
        return cur;
    }

    private SkuPromotionCachePromotionProductsHelper()
    {
        // no instance
    }
}
