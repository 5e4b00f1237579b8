/* Stand-in of the host server's request manager: the request current on this thread, and temporary
   requests for work that runs outside of one (a job or an import). */
package com.cyrinor.beehive.core.capi.request;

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
}
