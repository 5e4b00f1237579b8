package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.customer.capi.CustomerAddressHandler;
import com.cyrinor.component.customer.capi.CustomerBO;

/**
 * A customer may prefer its own addresses of the usage: ship-to addresses as ship-to, invoice-to addresses as
 * invoice-to address.
 */
public class CustomerAddressHandlerImpl implements CustomerAddressHandler
{
    @Override
    public boolean isValidShipToAddressBO(CustomerBO customerBO, AddressBO addressBO)
    {
        // Usage and ownership are both required: an own address without ship-to usage is refused.
        return addressBO.isShipToAddress() && isOwnAddress(customerBO, addressBO);
    }

    @Override
    public boolean isValidInvoiceToAddressBO(CustomerBO customerBO, AddressBO addressBO)
    {
        return addressBO.isInvoiceToAddress() && isOwnAddress(customerBO, addressBO);
    }

    /**
     * An address without ID is never own; otherwise the customer must find it by that ID.
     */
    private static boolean isOwnAddress(CustomerBO customerBO, AddressBO addressBO)
    {
        return addressBO.getID() != null && customerBO.getAddressBOByID(addressBO.getID()) != null;
    }
}
