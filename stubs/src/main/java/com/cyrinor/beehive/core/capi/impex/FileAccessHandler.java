/* Stand-in of the host server's FileAccessHandler. */
package com.cyrinor.beehive.core.capi.impex;

public class FileAccessHandler
{
}
