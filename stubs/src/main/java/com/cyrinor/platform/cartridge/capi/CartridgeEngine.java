/* Stand-in of the host platform's cartridge engine: the cartridges of the server, one a part in the build,
   named as its cartridge descriptor (cartridges/<name>.properties), in the order of their names. */
package com.cyrinor.platform.cartridge.capi;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.standin.Server;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class CartridgeEngine
{
    private final List<String> names = new ArrayList<>();

    public CartridgeEngine() throws IOException
    {
        for (String resource : Server.resources("cartridges").keySet())
        {
            names.add(resource.substring("cartridges/".length(), resource.length() - ".properties".length()));
        }
    }

    /** The cartridge of that name, or null. */
    public Cartridge getCartridge(String name)
    {
        Path root = Path.of(ConfigurationMgr.getServerString("standin.cartridgesDirectory", ""));
        return names.contains(name) ? new Cartridge(name, new CartridgeLayout(root.resolve(Path.of(name, "src", "main", "resources")))) : null;
    }

    public List<String> getCartridgeNames()
    {
        return new ArrayList<>(names);
    }
}
