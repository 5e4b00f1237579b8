package com.cyrinor.component.address.capi.handler;

/**
 * The result of deleting an address.
 */
public interface AddressDeletionResult
{
    /** Whether the address was deleted. */
    boolean isSuccess();

    /** The code of the failure that refused the deletion, or null. */
    String getFailureCode();
}
