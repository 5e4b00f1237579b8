/* Stand-in of the host server's SortingAttributesProvider. */
package com.cyrinor.beehive.core.capi.common;

public interface SortingAttributesProvider
{
}
