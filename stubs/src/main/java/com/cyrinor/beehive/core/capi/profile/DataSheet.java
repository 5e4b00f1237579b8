/* Stand-in of the host server's profile data sheet: the user's personal settings. */
package com.cyrinor.beehive.core.capi.profile;

public class DataSheet
{
    private String preferredTimeZoneID;

    public String getPreferredTimeZoneID()
    {
        return preferredTimeZoneID;
    }

    public void setPreferredTimeZoneID(String preferredTimeZoneID)
    {
        this.preferredTimeZoneID = preferredTimeZoneID;
    }
}
