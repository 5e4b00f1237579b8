/* Stand-in of the host server's cartridge: the stand-in server makes one of each part that names it and
   calls its lifecycle hooks in order (startup, then ready) once the object graph is built. */
package com.cyrinor.beehive.core.capi.cartridge;

import com.cyrinor.beehive.core.capi.environment.LifecycleListenerException;

public class Cartridge
{
    public void onStartupHook() throws LifecycleListenerException
    {
    }

    public void onReadyHook() throws LifecycleListenerException
    {
    }

    /** Called when the database is initialized (a run of its own, which the stand-in server does not make). */
    public void onDBInit() throws LifecycleListenerException
    {
    }
}
