/* Stand-in of the host server's Describable. */
package com.cyrinor.beehive.core.capi.util;

public interface Describable
{
}
