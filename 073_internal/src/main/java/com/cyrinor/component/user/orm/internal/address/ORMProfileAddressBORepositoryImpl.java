package com.cyrinor.component.user.orm.internal.address;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.profile.ProfileMgr;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.AddressBORepository;
import com.cyrinor.component.address.capi.handler.AddressDeletionContext;
import com.cyrinor.component.address.capi.handler.AddressDeletionResult;
import com.cyrinor.component.user.orm.internal.AddressPOToAddressBOMapper;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;

/**
 * Implementation of the AddressBORepository API using ORM profiles.
 * @see Profile
 *
 */
public class ORMProfileAddressBORepositoryImpl implements AddressBORepository
{
    /**
     * May be null, which the methods treat as an anonymous user: reads return null or an empty
     * collection, while create and delete throw.
     */
    private final Profile profile;

    private final BusinessObjectRepository repository;

    private final ProfileMgr profileMgr;

    /**
     * Creates a new instance.
     *
     * @param repository the repository.
     * @param profile the data object.
     */
    public ORMProfileAddressBORepositoryImpl(BusinessObjectRepository repository, Profile profile)
    {
        this.profile = profile;
        this.repository = repository;
        // The profile manager is looked up once per instance, at construction, rather than
        // injected.
        profileMgr = (ProfileMgr)NamingMgr.getManager(ProfileMgr.class);
    }

    /**
     * Get an address with the given id.
     * @param addressID id of the address.
     * @return address with the given id, or null if no address with the
     *         given id exists.
     */
    @Override
    public AddressBO getAddressBOByID(String addressID)
    {
        Objects.requireNonNull(addressID, "Address ID cannot be null.");

        Address address = null;

        if (profile != null)
        {
            // Looking up through the profile's own address book confines results to this owner, so
            // an ID belonging to another profile returns null.
            address = profile.getAddressBook().getAddressByID(addressID);
        }

        return (address != null) ? resolve(address) : null;
    }

    /**
     * Get an address with the given id.
     * @param addressID id of the address.
     * @return address with the given id, or null if no address with the
     * given id exists.
     */
    @Deprecated
    public AddressBO getAddressByID(String addressID)
    {
        return getAddressBOByID(addressID);
    }

    /**
     * Get a collection of all the addresses of an owner.
     * @return Collection with all addresses of the owner, or an empty
     *         Collection if the user has no address.
     */
    @Override
    public Collection<AddressBO> getAllAddressBOs()
    {
        if (profile == null)
        {
            return Collections.emptyList();
        }

        // The collection maps each address to a business object through the iterator, and it is
        // built from one address iterator, so traversal depends on that iterator rather than a
        // copied list.
        final Collection<AddressBO> safeResult = new ObjectMappingCollection(profile.getAddressBook().createAddressIterator(), new AddressPOToAddressBOMapper(repository.getContext()));

        return safeResult;
    }

    /**
     * Get a collection of all the addresses of an owner.
     * @return Collection with all addresses of the owner, or an empty
     * Collection if the user has no address.
     */
    @Deprecated
    @Override
    public Collection<AddressBO> getAllAddresses()
    {
        return getAllAddressBOs();
    }

    /**
     * Create a new address of the given name for the user.
     * @param addressName name of the new address.
     * @return Address instance with the given name.
     */
    @Override
    public AddressBO createAddressBO(String addressName)
    {
        Objects.requireNonNull(addressName, "Address name cannot be null!");

        if (profile == null)
        {
            throw new UnsupportedOperationException("This operation is not supported without a profile!");
        }

        Address newAddress = profileMgr.createAddress(profile.getAddressBook(), addressName);
        return resolve(newAddress);
    }

    /**
     * Deletes the Address.
     * @param addressBO address to delete.
     * @return AddressDeletionResult from the address deletion.
     */
    @Override
    public AddressDeletionResult deleteAddressBO(AddressBO addressBO)
    {
        Objects.requireNonNull(addressBO, "AddressBO cannot be null!");

        if (profile == null)
        {
            throw new UnsupportedOperationException("This operation is not supported for anonymous users!");
        }

        // The address is looked up again by ID in this profile's book, so a business object from
        // another owner is rejected instead of removed.
        Address addressPO = profile.getAddressBook().getAddressByID(addressBO.getID());

        if (addressPO == null)
        {
            throw new IllegalStateException("There is no address with ID " + addressBO.getID() + " or the address does not belong to user " + profile.getProfileID());
        }

        // Removal goes through the profile manager with the owning address book, only after
        // ownership was confirmed above.
        profileMgr.removeAddress(profile.getAddressBook(), addressPO);

        // The result wraps the business object passed in, which still describes the address after
        // its removal.
        return new AddressDeletionContext(addressBO);
    }

    private AddressBO resolve(Address address)
    {
        // A new mapper is created per call, bound to the repository's context, so each resolved
        // object shares that context.
        return new AddressPOToAddressBOMapper(repository.getContext()).resolve(address);
    }

    public String getRepositoryID()
    {
        return repository.getRepositoryID();
    }

    public BusinessObjectContext getContext()
    {
        return repository.getContext();
    }
}
