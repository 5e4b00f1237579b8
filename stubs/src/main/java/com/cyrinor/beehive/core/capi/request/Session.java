/* Stand-in of the host server's storefront session: an ID, the time zone chosen for it and the time of
   its latest request. */
package com.cyrinor.beehive.core.capi.request;

import java.util.Date;
import java.util.UUID;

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
}
