/* Stand-in of the host server's session manager: the session of the request current on this thread. */
package com.cyrinor.beehive.core.capi.request;

import javax.inject.Singleton;

@Singleton
public class SessionMgr
{
    public Session getCurrentSession()
    {
        Request request = Request.getCurrent();
        return request == null ? null : request.getSession();
    }
}
