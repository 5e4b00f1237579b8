package com.cyrinor.component.taxation.capi;

import com.cyrinor.component.address.capi.AddressBO;

/**
 * Represents the context of a taxation, including information about the user and locations that
 * may be involved that might have an effect on how taxes are applied to a subject
 */
public interface TaxationContext {
    /**
     * Determines whether the customer involved in the taxation is registered as tax-exempt or not.
     * @return {@code true} if the customer is tax-exempt, {@code false} if not.
     */
    Boolean isTaxExempt();

    /**
     * The address associated with the invoice.
     * @return The address associated with the invoice.
     */
    AddressBO getInvoiceToAddress();

    /**
     * The address to which the subject shall be delivered.
     * @return The address to which the subject shall be delivered.
     */
    AddressBO getShipToAddress();

    /**
     * The address from which the subject was delivered.
     * @return The address from which the subject was delivered.
     */
    AddressBO getShipFromAddress();
}
