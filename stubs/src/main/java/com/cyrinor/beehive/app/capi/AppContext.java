/* Stand-in of the host's application context: the application in which the current thread works, and
   the variables that the application-context listeners put there. */
package com.cyrinor.beehive.app.capi;

import com.cyrinor.beehive.core.capi.domain.Application;

public interface AppContext extends AutoCloseable
{
    Application getApplication();

    /** The app of the application. */
    App getApp();

    Object getVariable(String name);

    void setVariable(String name, Object value);

    /** Ends the context: it is no longer current on this thread. */
    @Override
    void close();
}
