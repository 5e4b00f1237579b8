/*
 * Decides whether a price entry cache keyed by ProductRef must be cleared for a clear key, and
 * then clears it. canBeClearedForCacheClearKey accepts class keys naming price list, user group
 * assignment, scale table, scale table assignment or scale entry types, and it accepts the
 * matching persistent-object key types. clearCache then drops the whole cache rather than single
 * entries.
 */
package com.cyrinor.component.pricing.internal.cache;

import com.cyrinor.beehive.cache.capi.common.CacheClearKey;
import com.cyrinor.beehive.cache.capi.common.ClassCacheClearKey;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCache;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCacheClearHandler;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.provider.PriceEntry;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.pricing.internal.pricelist.PriceListPOKey;
import com.cyrinor.component.pricing.internal.pricelist.PriceListUserGroupAssignmentPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceListUserGroupAssignmentPOKey;
import com.cyrinor.component.pricing.internal.pricelist.PriceScaleTableAssignmentPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceScaleTableAssignmentPOKey;
import com.cyrinor.component.pricing.internal.scale.PriceScaleEntryPOKey;
import com.cyrinor.component.pricing.internal.scale.PriceScaleTablePOKey;

import java.util.List;
import java.util.Set;

/**
 * This {@link ObjectCacheClearHandler} implementation clears the price entry cache for the given cache clearing
 * keys related to price lists and price list assignments, price scales, and price scale assignments.
 */
public class PriceListBasedPriceCalculationCacheClearHandler
                implements ObjectCacheClearHandler<ProductRef, List<PriceEntry>>
{
    public boolean canBeClearedForCacheClearKey(ObjectCache<ProductRef, List<PriceEntry>> cache,
                    CacheClearKey cacheClearKey)
    {
        if (cacheClearKey instanceof ClassCacheClearKey)
        {
            final Class<?> identifiedClass = ((ClassCacheClearKey)cacheClearKey).getIdentifiedClass();

            if (PriceList.class.isAssignableFrom(identifiedClass))
            {
                return true;
            }

            if (PriceListUserGroupAssignmentPO.class.isAssignableFrom(identifiedClass))
            {
                return true;
            }

            if (PriceScaleTable.class.isAssignableFrom(identifiedClass))
            {
                return true;
            }

            if (PriceScaleTableAssignmentPO.class.isAssignableFrom(identifiedClass))
            {
                return true;
            }

            if (PriceScaleEntry.class.isAssignableFrom(identifiedClass))
            {
                return true;
            }

            // For any other class, this matches only when the identified class is ExtensibleObject
            // or one of its supertypes, such as Object, so broad class-level clears also empty
            // this cache. A narrower subclass of ExtensibleObject returns false here.
            return identifiedClass.isAssignableFrom(ExtensibleObject.class);
        }

        // A key that is not a class key matches only one of these five persistent-object key
        // types; any other key returns false.
        return (cacheClearKey instanceof PriceListPOKey) || (cacheClearKey instanceof PriceListUserGroupAssignmentPOKey)
                        || (cacheClearKey instanceof PriceScaleTablePOKey)
                        || (cacheClearKey instanceof PriceScaleTableAssignmentPOKey)
                        || (cacheClearKey instanceof PriceScaleEntryPOKey);
    }

    public void clearCache(ObjectCache<ProductRef, List<PriceEntry>> cache, Set<CacheClearKey> cacheClearKeys)
    {
        for (CacheClearKey cacheClearKey : cacheClearKeys)
        {
            // Here any ClassCacheClearKey counts, without the per-class checks made in
            // canBeClearedForCacheClearKey.
            if ((cacheClearKey instanceof ClassCacheClearKey) || (cacheClearKey instanceof PriceListPOKey)
                            || (cacheClearKey instanceof PriceListUserGroupAssignmentPOKey)
                            || (cacheClearKey instanceof PriceScaleTablePOKey)
                            || (cacheClearKey instanceof PriceScaleTableAssignmentPOKey)
                            || (cacheClearKey instanceof PriceScaleEntryPOKey))
            {
                // One matching key is enough, so the whole cache is cleared and the loop returns.
                // An empty key set, or a set with no matching key, leaves the cache untouched.
                cache.clear();

                return;
            }
        }
    }
}
