/* Stand-in of the host server's manager marker: the interfaces of managers that the naming manager hands out. */
package com.cyrinor.beehive.core.capi.common;

public interface Manager
{
}
