/* Stand-in of the host server's storefront session: an ID, the time zone chosen for it and the time of
   its latest request. */
package com.cyrinor.beehive.core.capi.request;

import java.util.Date;
import java.util.UUID;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Session
{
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

    private final Map<String, Object> objects = new ConcurrentHashMap<>();

    public Object getObject(String name)
    {
        return objects.get(name);
    }

    public void putObject(String name, Object object)
    {
        objects.put(name, object);
    }

    public void removeObject(String name)
    {
        objects.remove(name);
    }
}
