/* Stand-in of the host server's user profile. */
package com.cyrinor.beehive.core.capi.profile;

public class Profile
{
    private final String id;
    private final DataSheet dataSheet = new DataSheet();

    public Profile(String id)
    {
        this.id = id;
    }

    public String getID()
    {
        return id;
    }

    public DataSheet getDataSheet()
    {
        return dataSheet;
    }
}
