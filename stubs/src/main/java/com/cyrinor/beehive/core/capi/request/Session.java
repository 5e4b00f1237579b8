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
