/* Stand-in of the host server's application-context listener: the stand-in server calls every bound
   listener when it opens and releases an application context; the variables become the context's. */
package com.cyrinor.beehive.core.capi.domain;

import java.util.Map;

public interface ApplicationContextListener
{
    void applicationContextCreated(Application application, Map<String, Object> variables);

    void applicationContextReleased(Application application, Map<String, Object> variables);
}
