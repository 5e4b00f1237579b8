package com.cyrinor.component.address.capi.handler;

import com.cyrinor.component.address.capi.AddressBO;

import java.util.Collection;
import java.util.Map;

/**
 * The result of creating an address: the new address, or the failure and the fields found invalid.
 */
public interface AddressCreationResult
{
    /**
     * Check this before reading getAddressBO(), which holds the new address only on success.
     */
    boolean isSuccess();

    String getFailureCode();

    AddressBO getAddressBO();

    /** The failure codes of each invalid field, by field name. */
    Map<String, Collection<String>> getInvalidFields();
}
