/* Stand-in of the host server's request manager: the request current on this thread, and temporary
   requests for work that runs outside of one (a job or an import). */
package com.cyrinor.beehive.core.capi.request;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.internal.pipeline.PipelineDictionaryImpl;

import javax.inject.Singleton;

@Singleton
public class RequestMgr
{
    public Request getCurrentRequest()
    {
        return Request.getCurrent();
    }

    /** Begins a request in a new session of that ID (a new ID if none is given) that is current until it is removed. */
    public Request createTemporaryRequest(String sessionID)
    {
        return Request.begin(sessionID == null ? new com.cyrinor.beehive.core.internal.request.SessionImpl()
                        : new com.cyrinor.beehive.core.internal.request.SessionImpl(sessionID), new PipelineDictionaryImpl());
    }

    /** Begins a request in a new session that is current until it is removed. */
    public Request createTemporaryRequest()
    {
        return createTemporaryRequest((String)null);
    }

    public void removeCurrentRequest()
    {
        Request.end();
    }

    /** Begins a request of the application in a new session of that ID, in a context of the application opened for
        it (released when the request is removed). */
    public Request createTemporaryRequest(Application application, String sessionID)
    {
        Request request = createTemporaryRequest(sessionID);
        request.setExecutionApplication(application);
        request.appContext = application == null ? null : application.createAppContext();
        return request;
    }
}
