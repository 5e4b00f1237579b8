/* Stand-in of the host platform's cartridge: a cartridge of the server by name, with the layout of its
   files. In the stand-in a cartridge is a part in the build (its cartridges/<name>.properties). */
package com.cyrinor.platform.cartridge.capi;

public class Cartridge
{
    private final String name;
    private final CartridgeLayout layout;

    public Cartridge(String name, CartridgeLayout layout)
    {
        this.name = name;
        this.layout = layout;
    }

    public String getName()
    {
        return name;
    }

    public CartridgeLayout getLayout()
    {
        return layout;
    }
}
