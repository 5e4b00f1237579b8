/* Stand-in of the host server's storefront session: an ID, the time zone chosen for it, the time of its
   latest request and the objects put into it. */
package com.cyrinor.beehive.core.capi.request;

import java.util.Date;
import java.util.UUID;

public class Session
{
    private final String sessionID;
    private final java.util.Map<String, Object> objects = new java.util.concurrent.ConcurrentHashMap<>();

    public Session()
    {
        this(UUID.randomUUID().toString());
    }

    public Session(String sessionID)
    {
        this.sessionID = sessionID;
    }

    public Object getObject(String name)
    {
        return objects.get(name);
    }

    public void putObject(String name, Object value)
    {
        if (value == null)
        {
            objects.remove(name);
        }
        else
        {
            objects.put(name, value);
        }
    }
    private String timeZoneID;
    private Date lastRequestDate;
    private com.cyrinor.beehive.core.capi.user.User user;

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

    /** The user of the session, or null before one logs in. */
    public com.cyrinor.beehive.core.capi.user.User getUser()
    {
        return user;
    }

    public void setUser(com.cyrinor.beehive.core.capi.user.User user)
    {
        this.user = user;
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
}
