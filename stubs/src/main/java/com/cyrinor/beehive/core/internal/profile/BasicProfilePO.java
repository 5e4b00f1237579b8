/* Stand-in of the host server's persistent profile: its UUID is the user's ID; its data sheet and credentials
   are kept with the object in memory; its addresses are the basic addresses with its UUID as profile ID. */
package com.cyrinor.beehive.core.internal.profile;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.profile.AddressBook;
import com.cyrinor.beehive.core.capi.profile.Credentials;
import com.cyrinor.beehive.core.capi.profile.DataSheet;
import com.cyrinor.beehive.core.capi.profile.Profile;

public class BasicProfilePO extends ExtensibleObjectPO implements Profile
{
    private final DataSheet dataSheet = new DataSheet();
    private final Credentials credentials = new Credentials();

    public BasicProfilePO(BasicProfilePOFactory factory, BasicProfilePOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getID()
    {
        return getUUID();
    }

    @Override
    public String getProfileID()
    {
        return getUUID();
    }

    @Override
    public DataSheet getDataSheet()
    {
        return dataSheet;
    }

    @Override
    public Credentials getCredentials()
    {
        return credentials;
    }

    @Override
    public AddressBook getAddressBook()
    {
        return new AddressBook(this);
    }

    @Override
    public String toString()
    {
        return "Profile(" + getUUID() + ", " + credentials.getLogin() + ")";
    }

    /** Locks the profile for the transaction: the in-memory engine takes no locks. */
    public void lock()
    {
    }

    /** Sets the URN of the preferred ship-to address (of the data sheet). */
    public void setPreferredShipToAddressURN(String urn)
    {
        dataSheet.setPreferredShipToAddressURN(urn);
    }

    public String getFirstName()
    {
        return dataSheet.getFirstName();
    }

    public String getLastName()
    {
        return dataSheet.getLastName();
    }

    public String getBusinessPartnerNo()
    {
        return dataSheet.getBusinessPartnerNo();
    }

    public java.util.Date getCreationDate()
    {
        return dataSheet.getCreationDate();
    }

    public int getTypeCode()
    {
        Integer typeCode = (Integer)getAttributeValue(getFactory().getClassDescription().getAttributeDescription("typeCode"));
        return typeCode == null ? 0 : typeCode;
    }

    public void setTypeCode(int typeCode)
    {
        setAttributeValue(getFactory().getClassDescription().getAttributeDescription("typeCode"), typeCode);
    }
}
