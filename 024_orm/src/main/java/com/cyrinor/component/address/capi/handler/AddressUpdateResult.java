package com.cyrinor.component.address.capi.handler;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * The result of updating an address: success, or the failure and the fields found invalid.
 */
public class AddressUpdateResult
{
    private final String failureCode;
    private final Map<String, Collection<String>> invalidFields;

    /** The result of an update that went well. */
    public AddressUpdateResult()
    {
        // Success: no failure code and an empty map that cannot be changed.
        this(null, Collections.emptyMap());
    }

    public AddressUpdateResult(String failureCode, Map<String, Collection<String>> invalidFields)
    {
        this.failureCode = failureCode;
        // The map is kept as given, so later changes to it show up in the result.
        this.invalidFields = invalidFields;
    }

    public boolean isSuccess()
    {
        // Only the failure code decides success; invalid fields alone do not fail the update.
        return failureCode == null;
    }

    public String getFailureCode()
    {
        return failureCode;
    }

    /** The failure codes of each invalid field, by field name. */
    public Map<String, Collection<String>> getInvalidFields()
    {
        return invalidFields;
    }
}
