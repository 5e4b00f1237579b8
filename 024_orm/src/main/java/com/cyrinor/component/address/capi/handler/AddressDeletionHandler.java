package com.cyrinor.component.address.capi.handler;

/**
 * Takes part in deleting an address (extension point "CustomerAddressDeleting" of customers): it may refuse the
 * deletion by failing the context.
 */
public interface AddressDeletionHandler
{
    /**
     * A refusal is reported only through the context, since the method returns nothing.
     */
    void invoke(AddressDeletionContext context);
}
