/* Stand-in of the host server's access to the current application context (one a thread). A worker of the
   JVM's common pool, which runs the parts' asynchronous work (CompletableFuture), works in a context of the
   server's application opened for it unless one is made current on it. */
package com.cyrinor.beehive.core.capi.app;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.standin.Server;

import java.util.concurrent.ForkJoinWorkerThread;

public final class AppContextUtil
{
    private static final ThreadLocal<AppContext> CURRENT = new ThreadLocal<>();

    private AppContextUtil()
    {
    }

    public static AppContext getCurrentAppContext()
    {
        AppContext context = CURRENT.get();
        if (context == null && Thread.currentThread() instanceof ForkJoinWorkerThread && Server.getApplication() != null)
        {
            return Server.openAppContext(Server.getApplication());
        }
        return context;
    }

    /** Makes the context current for this thread and returns the one it replaces. */
    public static AppContext setCurrentAppContext(AppContext context)
    {
        AppContext previous = CURRENT.get();
        CURRENT.set(context);
        return previous;
    }
}
