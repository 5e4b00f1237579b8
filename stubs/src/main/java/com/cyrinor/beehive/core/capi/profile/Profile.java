/* Stand-in of the host server's user profile. */
package com.cyrinor.beehive.core.capi.profile;

public class Profile
{
    private final String id;
    private final DataSheet dataSheet = new DataSheet();
    private com.cyrinor.beehive.core.capi.domain.Domain domain;

    public Profile(String id)
    {
        this.id = id;
    }

    public String getID()
    {
        return id;
    }

    /** The domain that the user belongs to, or null. */
    public com.cyrinor.beehive.core.capi.domain.Domain getDomain()
    {
        return domain;
    }

    public void setDomain(com.cyrinor.beehive.core.capi.domain.Domain domain)
    {
        this.domain = domain;
    }

    public DataSheet getDataSheet()
    {
        return dataSheet;
    }
}
