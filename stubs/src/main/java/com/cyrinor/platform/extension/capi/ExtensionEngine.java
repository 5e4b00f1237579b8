/* Stand-in of the host server's ExtensionEngine. */
package com.cyrinor.platform.extension.capi;

public class ExtensionEngine
{
}
