/* Stand-in of the host platform's cartridge engine: the cartridges of the server, one a part in the build,
   named as its cartridge descriptor (cartridges/<name>.properties, or its key "name"), in the order of their
   names, after the extra cartridges of the server setting standin.extraCartridges ("<name>=<artifact
   directory>", separated by ','). A cartridge's artifact directory is that of its descriptor's key
   "artifactDirectory", else <part>/src/main/resources, below the directory standin.cartridgesDirectory. */
package com.cyrinor.platform.cartridge.capi;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.standin.Server;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.inject.Singleton;

@Singleton
public class CartridgeEngine
{
    private final List<String> names = new ArrayList<>();
    private final Map<String, String> artifactDirectories = new HashMap<>();
    private final Map<String, String> cartridgeClasses = new HashMap<>();

    public CartridgeEngine() throws IOException
    {
        for (String extra : ConfigurationMgr.getServerString("standin.extraCartridges", "").split("\\s*,\\s*"))
        {
            if (!extra.isEmpty())
            {
                String[] nameAndDirectory = extra.split("=", 2);
                names.add(nameAndDirectory[0].trim());
                artifactDirectories.put(nameAndDirectory[0].trim(), nameAndDirectory[1].trim());
            }
        }
        for (Map.Entry<String, Properties> descriptor : Server.resources("cartridges").entrySet())
        {
            String part = descriptor.getKey().substring("cartridges/".length(), descriptor.getKey().length() - ".properties".length());
            String name = descriptor.getValue().getProperty("name", part);
            names.add(name);
            artifactDirectories.put(name, descriptor.getValue().getProperty("artifactDirectory", part + "/src/main/resources"));
            cartridgeClasses.put(name, descriptor.getValue().getProperty("cartridge", ""));
        }
    }

    /** The cartridge of that name, or null. */
    public Cartridge getCartridge(String name)
    {
        Path root = Path.of(ConfigurationMgr.getServerString("standin.cartridgesDirectory", ""));
        return names.contains(name) ? new Cartridge(name, new CartridgeLayout(root.resolve(artifactDirectories.get(name)))) : null;
    }

    /** The cartridge of the part that the class belongs to (whose cartridge class is in the same component package). */
    public Cartridge getCartridgeOf(Class<?> type)
    {
        for (Map.Entry<String, String> c : cartridgeClasses.entrySet())
        {
            String[] a = c.getValue().split("\\.");
            String[] b = type.getName().split("\\.");
            if (a.length > 4 && b.length > 4 && String.join(".", Arrays.copyOf(a, 4)).equals(String.join(".", Arrays.copyOf(b, 4))))
            {
                return getCartridge(c.getKey());
            }
        }
        return null;
    }

    public List<String> getCartridgeNames()
    {
        return new ArrayList<>(names);
    }
}
