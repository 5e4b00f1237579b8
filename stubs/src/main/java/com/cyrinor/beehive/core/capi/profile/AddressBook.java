/* Stand-in of the host server's address book of a profile: the profile's basic addresses (the relation
   "addresses" of the ORM schema), in the order of creation, and the profile's default address of each kind
   (kept as the profile's attributes <kind>AddressID). The default address is made when it is first asked
   for. */
package com.cyrinor.beehive.core.capi.profile;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddressBook
{
    public static final String DEFAULT = "Default";
    public static final String SHIP_TO = "DefaultShipTo";
    public static final String SHIP_FROM = "DefaultShipFrom";
    public static final String INVOICE_TO = "DefaultInvoiceTo";
    public static final String SERVICE_TO = "DefaultServiceTo";
    public static final String INSTALL_TO = "DefaultInstallTo";

    private final BasicProfilePO owner;

    public AddressBook(BasicProfilePO owner)
    {
        this.owner = owner;
    }

    BasicProfilePO getOwner()
    {
        return owner;
    }

    private List<Address> addresses()
    {
        return new ArrayList<>(owner.getRelatedObjects(owner.getFactory().getClassDescription().getRelationDescription("addresses")));
    }

    /** The address of this book with that UUID, or null. */
    public Address getAddressByID(String addressID)
    {
        return addresses().stream().filter(a -> a.getUUID().equals(addressID)).findFirst().orElse(null);
    }

    public Iterator<Address> createAddressIterator()
    {
        return addresses().iterator();
    }

    public Address createAddress(String addressName)
    {
        return NamingMgr.getManager(ProfileMgr.class).createAddress(this, addressName);
    }

    public String getDefaultAddressID(String kind)
    {
        return owner.getString(kind + "AddressID");
    }

    private Address getDefault(String kind)
    {
        String id = getDefaultAddressID(kind);
        return id == null ? null : getAddressByID(id);
    }

    private void setDefault(String kind, Address address)
    {
        owner.putString(kind + "AddressID", address == null ? null : address.getUUID());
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
