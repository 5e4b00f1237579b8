/* Stand-in of the host server's configuration context of an app: the cartridges that the app selects. In the
   stand-in every app selects every cartridge of the server (one a part in the build). */
package com.cyrinor.beehive.core.capi.configuration;

import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.platform.cartridge.capi.CartridgeEngine;

import java.util.List;

public class AppConfigurationContext
{
    private final App app;

    public AppConfigurationContext(App app)
    {
        this.app = app;
    }

    public App getApp()
    {
        return app;
    }

    public List<String> getSelectedCartridges()
    {
        return NamingMgr.getManager(CartridgeEngine.class).getCartridgeNames();
    }
}
