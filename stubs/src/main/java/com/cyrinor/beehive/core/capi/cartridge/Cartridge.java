/* Stand-in of the host server's cartridge: the stand-in server makes one of each part that names it and
   calls its lifecycle hooks in order (dynamic attribute classes, init with the server configuration,
   startup, cache preload, then ready) once the object graph is built. */
package com.cyrinor.beehive.core.capi.cartridge;

import com.cyrinor.beehive.core.capi.environment.LifecycleListenerException;

import java.util.Properties;

public class Cartridge
{
    /** Registers the persistent classes of the cartridge that keep their custom attributes as XML. */
    public void initDynamicAttributeClasses()
    {
    }

    public void onInitHook(Properties properties) throws LifecycleListenerException
    {
    }

    public void onStartupHook() throws LifecycleListenerException
    {
    }

    public void onReadyHook() throws LifecycleListenerException
    {
    }

    /** Empties the cartridge's caches; says whether it succeeded. */
    public boolean onFlushCache()
    {
        return true;
    }

    /** Fills the cartridge's caches; says whether it succeeded. */
    public boolean onPreloadCache()
    {
        return true;
    }

    /** Called when the database is initialized (a run of its own, which the stand-in server does not make). */
    public void onDBInit() throws LifecycleListenerException
    {
    }
}
