/* Stand-in of the host server's observer of sessions, told when a session is made and when it ends. */
package com.cyrinor.beehive.core.capi.request;

public interface SessionObserver
{
    void sessionCreated(Session session);

    void sessionTerminated(Session session);
}
