/* Stand-in of the host server's address book of a profile: the addresses whose owner is the profile, and
   the profile's default address of each kind (kept as the profile's attributes <kind>AddressID). The
   default address is made when it is first asked for. */
package com.cyrinor.beehive.core.capi.profile;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.internal.profile.AddressPO;
import com.cyrinor.beehive.core.internal.profile.AddressPOFactory;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;

import java.util.ArrayList;
import java.util.List;

public class AddressBook
{
    public static final String DEFAULT = "Default";
    public static final String SHIP_TO = "DefaultShipTo";
    public static final String SHIP_FROM = "DefaultShipFrom";
    public static final String INVOICE_TO = "DefaultInvoiceTo";
    public static final String SERVICE_TO = "DefaultServiceTo";
    public static final String INSTALL_TO = "DefaultInstallTo";

    private final String profileID;

    public AddressBook(String profileID)
    {
        this.profileID = profileID;
    }

    private BasicProfilePO profile()
    {
        return (BasicProfilePO)NamingMgr.getManager(ProfileMgr.class).getProfile(new User(profileID));
    }

    private static AddressPOFactory factory()
    {
        return (AddressPOFactory)NamingMgr.getInstance().lookupFactory(AddressPO.class);
    }

    /** The addresses of the book, in the order of creation. */
    public List<Address> getAddresses()
    {
        List<Address> result = new ArrayList<>();
        for (Object o : factory().getEngine().getPersistenceManager().getObjectsByAttribute(profileID,
                        factory().getClassDescription().getAttributeDescription("ownerID"), factory().getClassDescription()))
        {
            result.add((Address)o);
        }
        return result;
    }

    public Address createAddress(String addressName)
    {
        AddressPO address = factory().create(profileID);
        address.setAddressName(addressName);
        return address;
    }

    public Address getAddressByID(String id)
    {
        for (Address address : getAddresses())
        {
            if (address.getUUID().equals(id))
            {
                return address;
            }
        }
        return null;
    }

    public String getDefaultAddressID(String kind)
    {
        return profile().getString(kind + "AddressID");
    }

    private Address getDefault(String kind)
    {
        String id = getDefaultAddressID(kind);
        return id == null ? null : getAddressByID(id);
    }

    private void setDefault(String kind, Address address)
    {
        profile().putString(kind + "AddressID", address == null ? null : address.getUUID());
    }

    /** The default address; made (named "Default") when the book has none. */
    public Address getDefaultAddress()
    {
        Address address = getDefault(DEFAULT);
        if (address == null)
        {
            address = createAddress(DEFAULT);
            setDefault(DEFAULT, address);
        }
        return address;
    }

    public void setDefaultAddress(Address address)
    {
        setDefault(DEFAULT, address);
    }

    public Address getDefaultShipToAddress()
    {
        return getDefault(SHIP_TO);
    }

    public void setDefaultShipToAddress(Address address)
    {
        setDefault(SHIP_TO, address);
    }

    public Address getDefaultShipFromAddress()
    {
        return getDefault(SHIP_FROM);
    }

    public void setDefaultShipFromAddress(Address address)
    {
        setDefault(SHIP_FROM, address);
    }

    public Address getDefaultInvoiceToAddress()
    {
        return getDefault(INVOICE_TO);
    }

    public void setDefaultInvoiceToAddress(Address address)
    {
        setDefault(INVOICE_TO, address);
    }

    public Address getDefaultServiceToAddress()
    {
        return getDefault(SERVICE_TO);
    }

    public void setDefaultServiceToAddress(Address address)
    {
        setDefault(SERVICE_TO, address);
    }

    public Address getDefaultInstallToAddress()
    {
        return getDefault(INSTALL_TO);
    }

    public void setDefaultInstallToAddress(Address address)
    {
        setDefault(INSTALL_TO, address);
    }
}
