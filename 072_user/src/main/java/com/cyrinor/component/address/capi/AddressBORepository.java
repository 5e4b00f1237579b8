package com.cyrinor.component.address.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.component.address.capi.handler.AddressDeletionResult;

import java.util.BitSet;
import java.util.Collection;
import java.util.stream.Collectors;

/**
 * Repository of the addresses of one owner.
 */
public interface AddressBORepository extends BusinessObjectRepository
{
    /**
     * Returns the owner's address with the given ID.
     * 
     * @param addressID the ID of the address
     * @return the address, or null if the owner has no address with this ID
     */
    public AddressBO getAddressBOByID(String addressID);

    /**
     * @deprecated use {@link #getAddressBOByID(String)}
     */
    @Deprecated
    public AddressBO getAddressByID(String addressID);

    /**
     * Returns all addresses of the owner.
     * 
     * @return the addresses, empty if there are none
     */
    public Collection<AddressBO> getAllAddressBOs();

    /**
     * Returns all addresses of the owner.
     * 
     * @return the addresses, empty if there are none
     */
    public default Collection<AddressBO> getAddressBOs()
    {
        // Alias of getAllAddressBOs. Implementations need only provide that method.
        return getAllAddressBOs();
    }

    /**
     * @deprecated use {@link #getAllAddressBOs()}
     */
    @Deprecated
    public Collection<AddressBO> getAllAddresses();

    /**
     * Creates a new address of the owner.
     * 
     * @param addressName the name of the new address
     * @return the new address
     */
    public AddressBO createAddressBO(String addressName);

    /**
     * Deletes an address of the owner.
     * 
     * @param addressBO the address to delete
     * @return the result of the deletion
     */
    public AddressDeletionResult deleteAddressBO(AddressBO addressBO);

    /**
     * Returns the addresses of the owner that have every usage bit of the given set.
     * 
     * @param usage the usage bits that the addresses must have
     * @return the addresses with these usages
     */
    public default Collection<AddressBO> getAddressBOsForUsage(BitSet usage)
    {
        return getAllAddressBOs().stream().filter(address -> {
            // Cloned so that andNot leaves the caller's set unchanged. Afterwards missing holds
            // the requested bits the address lacks. E.g. a request {1} against an address {0,1}
            // leaves {}, so the address matches.
            BitSet missing = (BitSet)usage.clone();
            missing.andNot(address.getUsage());
            // Addresses without any usage bit never match. An empty request therefore returns
            // every address that has at least one usage.
            return missing.isEmpty() && !address.getUsage().isEmpty();
        }).collect(Collectors.toList());
    }
}
