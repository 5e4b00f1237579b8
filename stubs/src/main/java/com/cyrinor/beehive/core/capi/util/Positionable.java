/* Stand-in of the host server's Positionable. */
package com.cyrinor.beehive.core.capi.util;

public interface Positionable
{
}
