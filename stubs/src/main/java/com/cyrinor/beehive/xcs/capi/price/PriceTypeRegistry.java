/* Stand-in of the host's price type registry (the component "priceTypeRegistry"): the price types that the
   server knows, by registry name; the setting priceTypes names them, the first being the default. A price
   type is named as it is registered. */
package com.cyrinor.beehive.xcs.capi.price;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;

import java.util.LinkedHashMap;
import java.util.Map;

public class PriceTypeRegistry
{
    private final Map<String, PriceType> priceTypes = new LinkedHashMap<>();

    public PriceTypeRegistry()
    {
        for (String name : ConfigurationMgr.getServerString("priceTypes", "SalePrice").split("[,\\s]+"))
        {
            priceTypes.put(name, new DynamicPriceType(name));
        }
    }

    /** The price type of the registry name, or null. */
    public PriceType getPriceType(String registryName)
    {
        return priceTypes.get(registryName);
    }

    public String getDefaultPriceTypeRegistryName()
    {
        return priceTypes.keySet().iterator().next();
    }

    public PriceType getDefaultPriceType()
    {
        return getPriceType(getDefaultPriceTypeRegistryName());
    }
}
