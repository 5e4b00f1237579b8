/* Stand-in of the host server's ExtensionContext. */
package com.cyrinor.platform.extension.capi;

public class ExtensionContext
{
}
