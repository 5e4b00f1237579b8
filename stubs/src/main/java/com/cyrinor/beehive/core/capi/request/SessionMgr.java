/* Stand-in of the host server's session manager: the session of the request current on this thread. The
   stand-in's sessions last as long as the server, so the observers that register are never told of a
   session's end. */
package com.cyrinor.beehive.core.capi.request;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

@Singleton
public class SessionMgr
{
    private final List<SessionObserver> observers = new CopyOnWriteArrayList<>();

    public void registerObserver(SessionObserver observer)
    {
        observers.add(observer);
    }

    public Session getCurrentSession()
    {
        Request request = Request.getCurrent();
        return request == null ? null : request.getSession();
    }
}
