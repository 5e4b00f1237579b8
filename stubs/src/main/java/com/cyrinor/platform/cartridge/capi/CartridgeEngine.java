/* Stand-in of the host server's CartridgeEngine. */
package com.cyrinor.platform.cartridge.capi;

public class CartridgeEngine
{
}
