/* Stand-in of the host server's marker of the managers that naming modules bind. */
package com.cyrinor.beehive.core.capi.common;

public interface Manager
{
}
