/* Stand-in of the host platform's extension context: the cartridges and the application whose extensions a
   lookup sees. */
package com.cyrinor.platform.extension.capi;

import java.util.List;

public class ExtensionContext
{
    private final List<String> cartridgeNames;
    private final String applicationID;

    public ExtensionContext(List<String> cartridgeNames, String applicationID)
    {
        this.cartridgeNames = cartridgeNames;
        this.applicationID = applicationID;
    }

    public List<String> getCartridgeNames()
    {
        return cartridgeNames;
    }

    public String getApplicationID()
    {
        return applicationID;
    }
}
