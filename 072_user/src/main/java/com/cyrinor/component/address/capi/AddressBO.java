package com.cyrinor.component.address.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

import java.util.BitSet;

/**
 * Business object of an address. Its usage is a bit set; the bits in order are invoice-to, ship-to, ship-from,
 * service-to and install-to (the order in which a customer's address search passes them).
 */
public interface AddressBO extends BusinessObject
{
    /**
     * Bit of the usage that marks an invoice-to address.
     */
    public static final int INVOICE_TO_USAGE = 0;

    /**
     * Bit of the usage that marks a ship-to address.
     */
    public static final int SHIP_TO_USAGE = 1;

    /**
     * Returns the first name of the address.
     * 
     * @return the first name
     */
    public String getFirstName();

    /**
     * Returns the last name of the address.
     * 
     * @return the last name
     */
    public String getLastName();

    /**
     * Returns the company name of the address.
     * 
     * @return the company name
     */
    public String getCompanyName();

    /**
     * Returns the e-mail address of the address.
     * 
     * @return the e-mail address
     */
    public String getEMail();

    /**
     * Returns the first street line of the address.
     * 
     * @return the first street line
     */
    public String getStreet();

    /**
     * Returns the second street line of the address.
     * 
     * @return the second street line
     */
    public String getStreet2();

    /**
     * Returns the third street line of the address.
     * 
     * @return the third street line
     */
    public String getStreet3();

    /** The address lines (the street lines). */
    public String getAddress1();

    public String getAddress2();

    public String getAddress3();

    public String getPhoneHome();

    public String getTitle();

    /**
     * Returns the postal code of the address.
     * 
     * @return the postal code
     */
    public String getPostalCode();

    /**
     * Returns the city of the address.
     * 
     * @return the city
     */
    public String getCity();

    /**
     * Returns the state of the address.
     * 
     * @return the state
     */
    public String getState();

    /**
     * Returns the country code of the address.
     * 
     * @return the country code
     */
    public String getCountryCode();

    /**
     * Returns the name of the address.
     * 
     * @return the address name
     */
    public String getAddressName();

    /**
     * Sets the name of the address.
     * 
     * @param addressName the address name
     */
    public void setAddressName(String addressName);

    /**
     * Returns the repository that holds the address.
     * 
     * @return the repository, or null if the address is kept in none
     */
    public AddressBORepository getAddressBORepository();

    /**
     * Removes the address.
     */
    public void remove();

    /**
     * Returns the usages of the address as bits.
     * 
     * @return the usage bits
     */
    public BitSet getUsage();

    /**
     * Returns whether the address may be used as invoice-to address.
     * 
     * @return true if the invoice-to bit of the usage is set
     */
    public default boolean isInvoiceToAddress()
    {
        // Bit 0 of the usage. An address with no usage bits is neither invoice-to nor ship-to.
        return getUsage().get(INVOICE_TO_USAGE);
    }

    /**
     * Returns whether the address may be used as ship-to address.
     * 
     * @return true if the ship-to bit of the usage is set
     */
    public default boolean isShipToAddress()
    {
        // Bit 1 of the usage, independent of bit 0. One address may be both invoice-to and
        // ship-to.
        return getUsage().get(SHIP_TO_USAGE);
    }

    /**
     * Returns the reference under which an address resolver finds the address again: its ID.
     * 
     * @return the URN of the address
     */
    /**
     * Whether the other address holds the same address data.
     */
    public default boolean hasSameAddressData(AddressBO other)
    {
        // Compares the address data through the shared AddressHelper instance, not the identity or
        // ID of the two objects.
        return com.cyrinor.component.address.capi.util.AddressHelper.INSTANCE.isAddressEqual(this, other);
    }

        /**
         * The URN is the business object's ID itself, with no prefix added.
         */
        public default String getURN()
    {
        return getID();
    }

    /** The second line of the company name. */
    public String getCompanyName2();

    /** The first line of the company name: the company name. */
    public default String getCompanyName1()
    {
        // Follows getCompanyName, so an implementation that overrides only getCompanyName changes
        // both.
        return getCompanyName();
    }
}
