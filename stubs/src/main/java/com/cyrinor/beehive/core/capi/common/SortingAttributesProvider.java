/* Stand-in of the host server's provider of the attributes that objects of a kind can be sorted by. */
package com.cyrinor.beehive.core.capi.common;

import java.util.Collection;

public interface SortingAttributesProvider
{
    Collection<String> getSortingAttributes();
}
