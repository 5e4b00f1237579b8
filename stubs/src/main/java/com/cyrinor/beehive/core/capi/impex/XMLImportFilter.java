/* Stand-in of the host server's XMLImportFilter. */
package com.cyrinor.beehive.core.capi.impex;

public abstract class XMLImportFilter
{
}
