/* Stand-in of the host server's NameableComparator. */
package com.cyrinor.beehive.core.capi.util;

public class NameableComparator
{
}
