/* Stand-in of the host server's CartridgeMgr. */
package com.cyrinor.beehive.core.capi.cartridge;

public class CartridgeMgr
{
}
