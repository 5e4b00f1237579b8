/*
 * Keeps addresses for one user in memory, keyed by the UUID that each new persistent address gets.
 * createAddressBO makes the persistent address through the factory that the naming manager looks
 * up, stores it, and maps it to a business object. Every later lookup maps the stored address
 * again, through a new mapper built on this extension's context. Deletion drops the entry from the
 * map before it removes the persistent address, and it refuses any address that this user's
 * storage does not hold.
 */
package com.cyrinor.component.addresscheck.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.internal.profile.AddressPO;
import com.cyrinor.beehive.core.internal.profile.AddressPOFactory;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.handler.AddressDeletionContext;
import com.cyrinor.component.address.capi.handler.AddressDeletionResult;
import com.cyrinor.component.addresscheck.capi.addressstorage.UserBOTempAddressStorageExtension;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.user.orm.internal.AddressPOToAddressBOMapper;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Stores addresses temporarily on a user: they are in no address book of the user's profile and are kept,
 * in the order of their creation, as long as the user's business object.
 */
public class UserBOTempAddressStorageExtensionImpl extends AbstractBusinessObjectExtension<UserBO>
                implements UserBOTempAddressStorageExtension
{
    /**
     * A LinkedHashMap keeps creation order for getAllAddressBOs. Lookups and deletion key on the
     * business object's ID, so that ID must equal the UUID used as the key here, as the tests rely
     * on.
     */
    private final Map<String, Address> addresses = new LinkedHashMap<>();

    /**
     * @param extensionID the ID of the extension
     * @param extendedObject the user that the addresses are stored on
     */
    public UserBOTempAddressStorageExtensionImpl(String extensionID, UserBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public AddressBO getAddressBOByID(String addressID)
    {
        Address address = addresses.get(addressID);
        // An unknown ID gives null, not an exception. So does an ID stored on another user's
        // storage, since each user has its own map.
        return address == null ? null : resolve(address);
    }

    @Deprecated
    @Override
    public AddressBO getAddressByID(String addressID)
    {
        return getAddressBOByID(addressID);
    }

    @Override
    public Collection<AddressBO> getAllAddressBOs()
    {
        // Each address is mapped anew on every call, and the list follows the map's insertion
        // order.
        return addresses.values().stream().map(this::resolve).collect(Collectors.toList());
    }

    @Deprecated
    @Override
    public Collection<AddressBO> getAllAddresses()
    {
        return getAllAddressBOs();
    }

    @Override
    public AddressBO createAddressBO(String addressName)
    {
        Objects.requireNonNull(addressName, "Address name cannot be null!");
        // The lookup is cast to AddressPOFactory, so the factory registered for AddressPO must be
        // of that type.
        AddressPO address = ((AddressPOFactory)NamingMgr.getInstance().lookupFactory(AddressPO.class)).create();
        address.setAddressName(addressName);
        // The address is stored under its UUID before it is mapped, so the returned object can
        // already be found by its ID.
        addresses.put(address.getUUID(), address);
        return resolve(address);
    }

    @Override
    public AddressDeletionResult deleteAddressBO(AddressBO addressBO)
    {
        Objects.requireNonNull(addressBO, "AddressBO cannot be null!");
        // The entry is removed from the map first. When the ID is not held here, the exception
        // below leaves both the map and persistence unchanged.
        Address address = addresses.remove(addressBO.getID());
        if (address == null)
        {
            throw new IllegalStateException("There is no address with ID " + addressBO.getID() + " stored on user "
                            + getExtendedObject().getID());
        }
        // Only an address that this storage held reaches this line, so another user's address is
        // never removed from persistence.
        address.remove();
        return new AddressDeletionContext(addressBO);
    }

    @Override
    public String getRepositoryID()
    {
        return getExtendedObject().getRepositoryID();
    }

    private AddressBO resolve(Address address)
    {
        return new AddressPOToAddressBOMapper(getContext()).resolve(address);
    }
}
