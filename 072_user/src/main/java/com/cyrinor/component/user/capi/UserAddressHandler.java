package com.cyrinor.component.user.capi;

import com.cyrinor.component.address.capi.AddressBO;

/**
 * Provides handling of addresses which are not directly associated to the user, like adresses from organizations
 * closely linked to the user.
 */
public interface UserAddressHandler
{
    /**
     * Decides whether an address is valid as invoice address. I.e. the address is not directly linked to the user but
     * used with the customer's permission, like an organization address.
     * 
     * @param userBO the customer
     * @param addressBO the address to check
     * @return <code>true</code> if the given address can be used for the customer as invoice address,
     *         <code>false</code> otherwise.
     */
    public boolean isValidInvoiceToAddressBO(final UserBO userBO, final AddressBO addressBO);

    /**
     * Decides whether an address is valid as ship address. I.e. the address is not directly linked to the user but
     * used with the customer's permission, like an organization address.
     * 
     * @param userBO the customer
     * @param addressBO the address to check
     * @return <code>true</code> if the given address can be used for the customer as ship address, <code>false</code>
     *         otherwise.
     */
    public boolean isValidShipToAddressBO(final UserBO userBO, final AddressBO addressBO);

}
