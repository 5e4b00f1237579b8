/* Stand-in of the host's application context: the application in which the current thread works, and
   the variables that the application-context listeners put there. */
package com.cyrinor.beehive.app.capi;

import com.cyrinor.beehive.core.capi.domain.Application;

public interface AppContext extends com.cyrinor.beehive.core.capi.domain.ApplicationContext
{
    Application getApplication();

    /** The app of the application. */
    App getApp();

    <T> T getVariable(String name);

    void setVariable(String name, Object value);

    /** Ends the use of the context that Application.createAppContext made current: the one before is current again. */
    void release();

    /** Releases the context (see release), as a try-with-resources block ends. */
    @Override
    default void close()
    {
        release();
    }
}
