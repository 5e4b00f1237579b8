/* Stand-in of the host platform's extension context: the cartridges and the app that extensions are looked
   up for. */
package com.cyrinor.platform.extension.capi;

import java.util.List;

public class ExtensionContext
{
    private final List<String> cartridgeNames;
    private final String appID;

    public ExtensionContext(List<String> cartridgeNames, String appID)
    {
        this.cartridgeNames = cartridgeNames;
        this.appID = appID;
    }

    public List<String> getCartridgeNames()
    {
        return cartridgeNames;
    }

    public String getAppID()
    {
        return appID;
    }
}
