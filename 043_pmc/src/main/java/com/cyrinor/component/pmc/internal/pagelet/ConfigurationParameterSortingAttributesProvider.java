package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.common.SortingAttributesProvider;

import java.util.Collection;
import java.util.Collections;

/**
 * This class implements a sorting attributes provider.
 * @see com.cyrinor.beehive.core.capi.common.SortingAttributesProvider
 */
public class ConfigurationParameterSortingAttributesProvider implements SortingAttributesProvider
{
    /**
     * The implementation returns a Collection with property names used for sorting
     * @see com.cyrinor.beehive.core.capi.common.SortingAttributesProvider#getSortingAttributes()
     */
    public Collection<String> getSortingAttributes()
    {
        // An empty list means no sorting attributes are offered for configuration parameters.
        return Collections.emptyList();
    }
}
