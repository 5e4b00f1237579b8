/* Stand-in of the host server's cartridge manager: the names of the server's cartridges (those of the
   cartridge engine), in order, and the engine itself. */
package com.cyrinor.beehive.core.capi.cartridge;

import com.cyrinor.platform.cartridge.capi.CartridgeEngine;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CartridgeMgr
{
    private final CartridgeEngine engine;

    @Inject
    public CartridgeMgr(CartridgeEngine engine)
    {
        this.engine = engine;
    }

    public CartridgeEngine getEngine()
    {
        return engine;
    }

    public List<String> getCartridgeNames()
    {
        return engine.getCartridgeNames();
    }

    public Iterator<String> createCartridgeNamesIterator()
    {
        return getCartridgeNames().iterator();
    }

    /** The cartridges that take part in the database initialization: in the stand-in every cartridge. */
    public Iterator<String> createDBInitCartridgeNamesIterator()
    {
        return getCartridgeNames().iterator();
    }
}
