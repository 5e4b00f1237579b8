/* Stand-in of the host server's XMLStatistics. */
package com.cyrinor.beehive.core.capi.impex;

public class XMLStatistics
{
}
