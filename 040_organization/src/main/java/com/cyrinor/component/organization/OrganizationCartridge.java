/*
 * Sizes and clears the organization LRU cache as part of the cartridge lifecycle. The init hook
 * reads the configured size into a field. The preload hook later applies that size to the shared
 * OrganizationLRUCache singleton. The flush hook empties the singleton. Each hook defers to the
 * superclass first and stops if the superclass reports failure.
 */
package com.cyrinor.component.organization;

import com.cyrinor.beehive.core.capi.cartridge.Cartridge;
import com.cyrinor.beehive.core.capi.environment.LifecycleListenerException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.organization.internal.manager.OrganizationLRUCache;

import java.util.Properties;

/**
 * This class provides the cartridge for the bc_organization.
 */
public class OrganizationCartridge extends Cartridge
{

    /**
     * Written in onInitHook and read in onPreloadCache, so init must run before preload; otherwise
     * the int default of 0 is applied.
     */
    private int organizationCacheSize;

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.cartridge.Cartridge#onInitHook(java.util.Properties)
     */
    @Override
    public void onInitHook(Properties props) throws LifecycleListenerException
    {
        super.onInitHook(props);
        try
        {
            // A missing property falls back to "20", giving a size of 20.
            organizationCacheSize = Integer.valueOf(props.getProperty("cyrinor.cartridges.bc_organization.organization.cache.size", "20"));
        }
        catch (NumberFormatException nfe)
        {
            // A non-numeric value such as "abc" yields 0 instead of failing startup.
            organizationCacheSize = 0;
        }
    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.cartridge.Cartridge#onFlushCache()
     */
    @Override
    public boolean onFlushCache()
    {
        if (!super.onFlushCache())
            return false;

        try
        {
            OrganizationLRUCache.getInstance().clear();
        }
        catch (Exception ex)
        {
            // Any exception from clearing is logged and the flush is reported as failed.
            Logger.error(this, "Error flushing LRU caches: ", ex);
            return false;
        }

        return true;
    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.cartridge.Cartridge#onPreloadCache()
     */
    @Override
    public boolean onPreloadCache()
    {
        if (!super.onPreloadCache())
            return false;

        // initialize the organization LRU cache
        OrganizationLRUCache.getInstance().setMaxSize(organizationCacheSize);

        return true;
    }
}
