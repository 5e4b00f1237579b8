/* Stand-in of the host server's PositionableComparator. */
package com.cyrinor.beehive.core.capi.util;

public class PositionableComparator
{
}
