/*
 * Combines a set of customer segment keys and a set of user group keys into one key for caching
 * promotion calculation results. Both sets are kept by reference, and the hash is computed once in
 * the constructor, so callers must not change the sets afterwards. equals compares both sets by
 * content, so keys built from different set instances with the same members match.
 */
package com.cyrinor.component.marketing.internal.promotion.calculation.rule;

import java.util.Set;

/**
 * Cache key for promotion calculation based on user groups and customer segments.
 *
 */
public class PromotionCalculationUserGroupCacheKey
{
    private final Set<String> customerSegmentKeys;

    private final Set<String> userGroupKeys;

    private final int hashCode;


    /**
     * CTOR
     *
     * @param customerSegmentKeys The customer segment key set
     * @param userGroupKeys The user group key set.
     */
    public PromotionCalculationUserGroupCacheKey(Set<String> customerSegmentKeys, Set<String> userGroupKeys)
    {
        this.customerSegmentKeys = customerSegmentKeys;
        this.userGroupKeys = userGroupKeys;
        // XOR of the two set hashes; both sets must be non-null. Swapping the two sets gives the
        // same hash, but equals still tells the keys apart.
        hashCode = customerSegmentKeys.hashCode() ^ userGroupKeys.hashCode();
    }


    @Override
    public int hashCode()
    {
        return hashCode;
    }


    @Override
    public boolean equals(Object that)
    {
        if (this == that)
        {
            return true;
        }
        if (!(that instanceof PromotionCalculationUserGroupCacheKey))
        {
            return false;
        }
        PromotionCalculationUserGroupCacheKey thatKey = (PromotionCalculationUserGroupCacheKey)that;
        // Size comparisons are cheap early exits before the full set equality checks below.
        if (customerSegmentKeys.size() != thatKey.customerSegmentKeys.size())
        {
            return false;
        }
        if (userGroupKeys.size() != thatKey.userGroupKeys.size())
        {
            return false;
        }
        if (!thatKey.customerSegmentKeys.equals(customerSegmentKeys))
        {
            return false;
        }
        if (!thatKey.userGroupKeys.equals(userGroupKeys))
        {
            return false;
        }
        return true;
    }


    /**
     * Lists segment keys as [CS:key], then group keys as [UG:key], each in its set's iteration
     * order; for example {a} and {b} give [CS:a][UG:b].
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        for (String customerSegmentKey : customerSegmentKeys)
        {
            sb.append("[CS:").append(customerSegmentKey).append("]");
        }
        for (String userGroupKey : userGroupKeys)
        {
            sb.append("[UG:").append(userGroupKey).append("]");
        }
        return sb.toString();
    }

}
