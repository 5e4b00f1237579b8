/*
 * Decides which cache-clear keys concern the product service type cache and evicts entries
 * accordingly. A class key naming Product, ProductBO or ProductCategoryAssignment, or a subtype of
 * one, empties the whole cache. Persistent-object keys and category-assignment keys evict only the
 * product UUID they carry.
 */
package com.cyrinor.component.product.internal;

import com.cyrinor.beehive.cache.capi.common.CacheClearKey;
import com.cyrinor.beehive.cache.capi.common.ClassCacheClearKey;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCache;
import com.cyrinor.beehive.cache.capi.objectcache.ObjectCacheClearHandler;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.internal.catalog.ProductCategoryAssignment;
import com.cyrinor.beehive.xcs.internal.catalog.ProductCategoryAssignmentPOKey;
import com.cyrinor.component.mvc.capi.product.ServiceTypeBO;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.HashSet;
import java.util.Set;

/**
 * The object cache clear handler for the {@link ProductServiceTypeCache}.
 */
public class ProductServiceTypeCacheClearHandler implements ObjectCacheClearHandler<String, ServiceTypeBO>
{

	/**
	 * Class keys are accepted only when their class matches; the two persistent key kinds are
	 * accepted unconditionally.
	 */
	@Override
	public boolean canBeClearedForCacheClearKey(ObjectCache<String, ServiceTypeBO> cache, CacheClearKey cacheClearKey)
	{
		if (cacheClearKey instanceof ClassCacheClearKey)
		{
			return matchesCacheClearKey(cacheClearKey);
		}
		else if (cacheClearKey instanceof PersistentObjectPOKey)
		{
			return true;
		}
		else if (cacheClearKey instanceof ProductCategoryAssignmentPOKey)
		{
			return true;
		}
		return false;
	}

	private boolean matchesCacheClearKey(CacheClearKey cacheClearKey)
	{
		ClassCacheClearKey key = (ClassCacheClearKey)cacheClearKey;
		Class<?> identifiedClass = key.getIdentifiedClass();
		// isAssignableFrom lets subtypes match too. For example, a class key for a Product
		// implementation class clears the cache.
		return Product.class.isAssignableFrom(identifiedClass) || ProductBO.class.isAssignableFrom(identifiedClass)
				|| ProductCategoryAssignment.class.isAssignableFrom(identifiedClass);
	}

	@Override
	public void clearCache(ObjectCache<String, ServiceTypeBO> cache, Set<CacheClearKey> cacheClearKeys)
	{
		// A first pass looks for a matching class key. One such key clears everything and returns,
		// skipping the per-key pass.
		for (CacheClearKey cacheClearKey : cacheClearKeys)
		{
			if (cacheClearKey instanceof ClassCacheClearKey)
			{
				if (matchesCacheClearKey(cacheClearKey))
				{
					// for class cache clear key, remove the whole cache
					cache.clear();
					return;
				}
			}
		}

		// The set removes duplicates, so a product named by both an assignment key and a
		// persistent key is removed once.
		Set<String> keysToDelete = new HashSet<>(10);

		for (CacheClearKey clearKey : cacheClearKeys)
		{
			if (clearKey instanceof ProductCategoryAssignmentPOKey)
			{
				ProductCategoryAssignmentPOKey assignmentPOKey = (ProductCategoryAssignmentPOKey)clearKey;
				// An assignment key evicts the product it points to, not the assignment itself.
				keysToDelete.add(assignmentPOKey.getProductID());
			}
			else if (clearKey instanceof PersistentObjectPOKey)
			{
				PersistentObjectPOKey poKey = (PersistentObjectPOKey)clearKey;
				// The object's UUID is used as the cache key, matching the product UUIDs the cache
				// is keyed by.
				keysToDelete.add(poKey.getUUID());
			}
		}

		for (String productUUID : keysToDelete)
		{
			cache.remove(productUUID);
		}
	}
}
