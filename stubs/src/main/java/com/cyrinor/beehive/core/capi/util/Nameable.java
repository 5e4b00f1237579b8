/* Stand-in of the host server's Nameable. */
package com.cyrinor.beehive.core.capi.util;

public interface Nameable
{
}
