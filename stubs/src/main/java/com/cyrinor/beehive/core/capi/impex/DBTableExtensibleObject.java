/* Stand-in of the host server's DBTableExtensibleObject. */
package com.cyrinor.beehive.core.capi.impex;

public class DBTableExtensibleObject
{
}
