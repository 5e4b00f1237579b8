package com.cyrinor.component.address.capi.handler;

/**
 * The result of deleting an address.
 */
public interface AddressDeletionResult
{
}
