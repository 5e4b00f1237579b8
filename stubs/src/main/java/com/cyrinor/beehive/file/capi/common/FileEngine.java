/* Stand-in of the host server's FileEngine. */
package com.cyrinor.beehive.file.capi.common;

public class FileEngine
{
}
