/* Stand-in of the host server's Manager. */
package com.cyrinor.beehive.core.capi.common;

public interface Manager
{
}
