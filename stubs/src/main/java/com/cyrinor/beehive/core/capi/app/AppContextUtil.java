/* Stand-in of the host server's access to the current application context (one a thread). */
package com.cyrinor.beehive.core.capi.app;

import com.cyrinor.beehive.app.capi.AppContext;

public final class AppContextUtil
{
    private static final ThreadLocal<AppContext> CURRENT = new ThreadLocal<>();

    private AppContextUtil()
    {
    }

    public static AppContext getCurrentAppContext()
    {
        return CURRENT.get();
    }

    /** Makes the context current for this thread and returns the one it replaces. */
    public static AppContext setCurrentAppContext(AppContext context)
    {
        AppContext previous = CURRENT.get();
        CURRENT.set(context);
        return previous;
    }
}
