/* Stand-in of the host server's application context as a resource: the context of an application made
   current on this thread until it is closed. */
package com.cyrinor.beehive.core.capi.domain;

public interface ApplicationContext extends AutoCloseable
{
    /** The variable that holds the host's application context (AppContext) itself. */
    String APP_CONTEXT = "AppContext";

    Application getApplication();

    /** A variable of the context. */
    <T> T getVariable(String name);

    @Override
    void close();
}
