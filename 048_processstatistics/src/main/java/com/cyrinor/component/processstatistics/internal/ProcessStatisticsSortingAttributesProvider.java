/*
 * Sorting attributes provider for process statistics that offers no sorting attributes at all.
 */
package com.cyrinor.component.processstatistics.internal;

import com.cyrinor.beehive.core.capi.common.SortingAttributesProvider;

import java.util.Collection;
import java.util.Collections;

/**
 * Provides sorting attributes of process statistics objects.
 */
public class ProcessStatisticsSortingAttributesProvider implements SortingAttributesProvider
{

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyrinor.beehive.core.capi.common.SortingAttributesProvider#getSortingAttributes()
	 */
	@Override
	public Collection<String> getSortingAttributes()
	{
		// Collections.emptyList gives one shared, unmodifiable list, so callers that try to add to
		// the result get an UnsupportedOperationException.
		return Collections.emptyList();
	}
}
