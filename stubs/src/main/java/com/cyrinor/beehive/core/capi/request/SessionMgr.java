/* Stand-in of the host server's session manager: the session of the current request. */
package com.cyrinor.beehive.core.capi.request;

import javax.inject.Singleton;

@Singleton
public class SessionMgr
{
    /** The session of the current request, or null outside of a request. */
    public Session getCurrentSession()
    {
        Request request = Request.getCurrent();
        return request == null ? null : request.getSession();
    }
}
