/* Stand-in of the host's product configuration (provider "ProductConfigurationProvider"): whether products'
   inventory, online and available flags are ignored, from the server settings product.ignoreInventory,
   product.ignoreOnline and product.ignoreAvailable (false if unset). */
package com.cyrinor.beehive.xcs.capi.product.configuration;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;

public class ProductConfigurationProvider
{
    private boolean setting(String key)
    {
        return Boolean.parseBoolean(ConfigurationMgr.getInstance().getClusterConfiguration().getString(key, "false"));
    }

    public boolean getProductIgnoreInventory()
    {
        return setting("product.ignoreInventory");
    }

    public boolean getProductIgnoreOnline()
    {
        return setting("product.ignoreOnline");
    }

    public boolean getProductIgnoreAvailable()
    {
        return setting("product.ignoreAvailable");
    }
}
