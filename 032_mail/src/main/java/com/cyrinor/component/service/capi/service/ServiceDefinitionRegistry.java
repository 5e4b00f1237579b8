package com.cyrinor.component.service.capi.service;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import java.util.Map;
import javax.inject.Inject;

/**
 * The service definitions that the cartridges register, by ID. The cartridge of a definition is the server
 * setting serviceDefinition.&lt;ID&gt;.cartridge (the parts register their definitions in their naming modules,
 * which do not name their cartridge).
 */
public class ServiceDefinitionRegistry
{
    /**
     * The map that MapBinder declares in the naming module. Parts add its entries.
     */
    @Inject
    private Map<String, ServiceDefinition> definitions;

    /** The ID under which the definition is registered, or null. */
    public String getServiceDefinitionID(ServiceDefinition definition)
    {
        for (Map.Entry<String, ServiceDefinition> entry : definitions.entrySet())
        {
            // Compares identity, so an equal but distinct instance is not found. If one definition
            // is registered under two IDs, the first in map order wins.
            if (entry.getValue() == definition)
            {
                return entry.getKey();
            }
        }
        return null;
    }

    /** The cartridge that registers the definition, or null. */
    public String getCartridgeID(ServiceDefinition definition)
    {
        String id = getServiceDefinitionID(definition);
        // For example, ID mail reads the server setting serviceDefinition.mail.cartridge.
        return id == null ? null : ConfigurationMgr.getServerString("serviceDefinition." + id + ".cartridge", null);
    }
}
