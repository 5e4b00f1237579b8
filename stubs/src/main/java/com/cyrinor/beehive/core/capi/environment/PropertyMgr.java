/* Stand-in of the host server's PropertyMgr. */
package com.cyrinor.beehive.core.capi.environment;

public class PropertyMgr
{
}
