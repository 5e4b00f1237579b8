/* Stand-in of the host server's persistent address of a profile: an address with the UUID of its profile. */
package com.cyrinor.beehive.core.internal.profile;

public class BasicAddressPO extends AddressPO
{
    public BasicAddressPO(BasicAddressPOFactory factory, BasicAddressPOKey key)
    {
        super(factory, key);
    }

    /** The UUID of the profile that owns the address. */
    public String getProfileID()
    {
        return (String)getAttributeValueByName("profileID");
    }
}
