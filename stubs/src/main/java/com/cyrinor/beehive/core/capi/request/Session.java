/* Stand-in of the host server's storefront session: an ID, the time zone chosen for it and the time of
   its latest request. */
package com.cyrinor.beehive.core.capi.request;

import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Session
{
    private static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();

    private final String sessionID = UUID.randomUUID().toString();
    private String timeZoneID;
    private Date lastRequestDate;

    public String getSessionID()
    {
        return sessionID;
    }

    public String getTimeZoneID()
    {
        return timeZoneID;
    }

    public void setTimeZoneID(String timeZoneID)
    {
        this.timeZoneID = timeZoneID;
    }

    public Date getLastRequestDate()
    {
        return lastRequestDate;
    }

    void setLastRequestDate(Date date)
    {
        this.lastRequestDate = date;
    }

    @Override
    public String toString()
    {
        return "Session(" + sessionID + ")";
    }

    public Session()
    {
        SESSIONS.put(sessionID, this);
    }

    /** The session of that ID, or null. */
    public static Session getSession(String sessionID)
    {
        return SESSIONS.get(sessionID);
    }
}
