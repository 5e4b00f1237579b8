package com.cyrinor.component.customer.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.AddressBORepository;
import com.cyrinor.component.address.capi.AddressSearchContext;
import com.cyrinor.component.address.capi.handler.AddressCreationResult;
import com.cyrinor.component.customer.capi.customertype.CustomerType;

import java.util.Collection;
import java.util.stream.Collectors;

/**
 * A customer (a private customer or a company) as a business object: its number and type, and the repository of
 * its addresses with its preferred ship-to and invoice-to addresses.
 */
public interface CustomerBO extends BusinessObject, AddressBORepository
{
    String getCustomerNo();

    void setCustomerNo(String customerNo);

    CustomerType getCustomerType();

    /** The ID of the customer's own profile. */
    String getCustomerBOProfileID();

    /** Deletes the customer with its users and addresses. */
    void delete();

    /** The customer's addresses that have the usages that the search context asks for. */
    Collection<AddressBO> getAddressBOs(AddressSearchContext searchContext);

    /** Creates an empty address of the customer. */
    AddressCreationResult createAddressBO();

    /** Creates an address of the customer with the data of the given address. */
    AddressCreationResult createAddressBO(AddressBO from);

    /** The customer's addresses that are invoice-to addresses. */
    default Collection<AddressBO> getInvoiceToAddressBOs()
    {
        // Filters all the addresses on each call and returns a new list, so changing that list
        // leaves the customer's addresses as they are.
        return getAllAddressBOs().stream().filter(AddressBO::isInvoiceToAddress).collect(Collectors.toList());
    }

    /** The customer's addresses that are ship-to addresses. */
    default Collection<AddressBO> getShipToAddressBOs()
    {
        // Filters the same way as for invoice-to addresses, so an address with both usages appears
        // in both lists.
        return getAllAddressBOs().stream().filter(AddressBO::isShipToAddress).collect(Collectors.toList());
    }

    AddressBO getPreferredShipToAddressBO();

    void setPreferredShipToAddressBO(AddressBO addressBO);

    AddressBO getPreferredInvoiceToAddressBO();

    void setPreferredInvoiceToAddressBO(AddressBO addressBO);

    /** @deprecated use {@link #getPreferredShipToAddressBO()} */
    @Deprecated
    AddressBO getPreferredShippingAddressBO();

    /** @deprecated use {@link #setPreferredShipToAddressBO(AddressBO)} */
    @Deprecated
    void setPreferredShippingAddressBO(AddressBO preferredAddress);

    /** @deprecated use {@link #getPreferredInvoiceToAddressBO()} */
    @Deprecated
    AddressBO getPreferredBillingAddressBO();

    /** @deprecated use {@link #setPreferredInvoiceToAddressBO(AddressBO)} */
    @Deprecated
    void setPreferredBillingAddressBO(AddressBO preferredAddress);
}
