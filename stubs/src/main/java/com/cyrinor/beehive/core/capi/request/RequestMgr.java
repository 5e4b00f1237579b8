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

    /** Begins a request in the session (a new one if none is given) that is current until it is removed. */
    public Request createTemporaryRequest(Session session)
    {
        return Request.begin(session == null ? new Session() : session, new PipelineDictionaryImpl());
    }

    public void removeCurrentRequest()
    {
        Request.end();
    }

    /** Begins a request of the application in the session of that ID (a new one if there is none). */
    public Request createTemporaryRequest(Application application, String sessionID)
    {
        Session session = Session.getSession(sessionID);
        Request request = createTemporaryRequest(session);
        request.setExecutionApplication(application);
        return request;
    }
}
