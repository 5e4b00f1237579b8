package com.cyrinor.component.address.capi.util;

import com.cyrinor.component.address.capi.AddressBO;

import java.util.Arrays;
import java.util.Objects;

/**
 * Compares addresses by their data: names, company, street lines, postal code, city, state and country.
 */
public class AddressHelper
{
    /**
     * The helper.
     */
    public static final AddressHelper INSTANCE = new AddressHelper();

    /**
     * Both the comparison and the hash code use this list. A field added here counts in both, so
     * they stay consistent.
     */
    private static Object[] data(AddressBO address)
    {
        return new Object[] { address.getFirstName(), address.getLastName(), address.getCompanyName(), address.getStreet(),
            address.getStreet2(), address.getStreet3(), address.getPostalCode(), address.getCity(), address.getState(),
            address.getCountryCode() };
    }

    /**
     * Tells whether the two addresses hold the same data.
     * 
     * @param address an address
     * @param otherAddress another address, may be null
     * @return true if both hold the same data
     */
    public boolean isAddressEqual(AddressBO address, AddressBO otherAddress)
    {
        // The first address must not be null. A null second address gives false. Two null fields
        // at the same place count as equal.
        return otherAddress != null && Arrays.equals(data(address), data(otherAddress));
    }

    /**
     * Returns a hash code of the address's data, equal for addresses that hold the same data.
     * 
     * @param address the address
     * @return the hash code
     */
    public int determineHashCode(AddressBO address)
    {
        // The array is passed as the varargs array, so this hashes the fields themselves, just as
        // Arrays.hashCode would.
        return Objects.hash(data(address));
    }
}
