/* Stand-in of the host server's application context as a resource: the context of an application made
   current on this thread until it is closed. */
package com.cyrinor.beehive.core.capi.domain;

public interface ApplicationContext extends AutoCloseable
{
    @Override
    void close();
}
