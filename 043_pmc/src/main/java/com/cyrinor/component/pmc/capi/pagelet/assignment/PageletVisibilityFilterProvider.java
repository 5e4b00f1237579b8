package com.cyrinor.component.pmc.capi.pagelet.assignment;

import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.core.capi.common.Provider;

import java.util.Collection;

/**
 * An instance of this class provides the known PageletVisibilityFilters.
 *
 */
public interface PageletVisibilityFilterProvider extends Provider {
	
	/**
	 * Name under which the provider is registered; lookups must use exactly this string.
	 */
	String REGISTRY_NAME = "PageletVisibilityFilterProvider";

	/**
	 * Returns the filters known for the given app; callers ask each filter to decide per pagelet.
	 */
	Collection<PageletVisibilityFilter> getPageletVisibilityFilters(App app);
}
