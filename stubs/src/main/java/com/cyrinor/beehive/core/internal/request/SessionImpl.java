/* Stand-in of the host server's implementation of sessions: a session that knows when it was created (the
   sessions that the stand-in opens are of this class). */
package com.cyrinor.beehive.core.internal.request;

import com.cyrinor.beehive.core.capi.request.Session;

public class SessionImpl extends Session
{
    private final long creationTime = System.currentTimeMillis();

    public SessionImpl()
    {
        super();
    }

    public SessionImpl(String sessionID)
    {
        super(sessionID);
    }

    /** When the session was created (milliseconds since 1970). */
    public long getCreationTime()
    {
        return creationTime;
    }
}
