/* Stand-in of the host server's address book of a profile: the profile's basic addresses (the relation
   "addresses" of the ORM schema), in the order of creation. */
package com.cyrinor.beehive.core.capi.profile;

import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddressBook
{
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
}
