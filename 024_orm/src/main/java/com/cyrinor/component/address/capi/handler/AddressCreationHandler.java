package com.cyrinor.component.address.capi.handler;

/**
 * Takes part in creating an address (extension point "CustomerAddressCreating" of customers): it may fail the
 * creation or make the address itself.
 */
public interface AddressCreationHandler
{
    /**
     * Every handler gets the same context and reports failure only through it.
     */
    void invoke(AddressCreationContext context);
}
