package com.cyrinor.component.customer.capi;

import com.cyrinor.component.address.capi.AddressBO;

/**
 * Tells which addresses a customer may prefer as ship-to and invoice-to addresses.
 */
public interface CustomerAddressHandler
{
    /**
     * Checks the ship-to case only; the invoice-to case has its own check.
     */
    boolean isValidShipToAddressBO(CustomerBO customerBO, AddressBO addressBO);

    boolean isValidInvoiceToAddressBO(CustomerBO customerBO, AddressBO addressBO);
}
