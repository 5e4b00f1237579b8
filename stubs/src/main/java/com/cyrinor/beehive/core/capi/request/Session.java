/* Stand-in of the host server's storefront session: an ID, its user, the time zone chosen for it, the time of its
   latest request and the objects put into it. */
package com.cyrinor.beehive.core.capi.request;

import java.util.Date;
import java.util.UUID;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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

    private boolean dictChanged;

    /** Marks the session's objects as changed, so that the host keeps them with the session. */
    public void setDictChanged(boolean dictChanged)
    {
        this.dictChanged = dictChanged;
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
    private String domainID;

    /** The UUID of the site that the session belongs to, or null. */
    public String getDomainID()
    {
        return domainID;
    }

    public void setDomainID(String domainID)
    {
        this.domainID = domainID;
    }

    private Date lastRequestDate;
    private com.cyrinor.beehive.core.capi.user.User user;

    /** The user of the session (the anonymous user: null). */
    public com.cyrinor.beehive.core.capi.user.User getUser()
    {
        return user;
    }

    public void setUser(com.cyrinor.beehive.core.capi.user.User user)
    {
        this.user = user;
    }

    public String getSessionID()
    {
        return sessionID;
    }

    /** The mode of the session; the stand-in's sessions are all of the mode 0. */
    public int getMode()
    {
        return 0;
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

    public void removeObject(String name)
    {
        objects.remove(name);
    }
}
