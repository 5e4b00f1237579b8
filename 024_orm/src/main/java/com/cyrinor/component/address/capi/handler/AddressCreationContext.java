package com.cyrinor.component.address.capi.handler;

import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.AddressBORepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The creation of an address in a repository from the data of another address: the creation handlers may fail
 * it or make the address themselves; it is the result of the creation.
 */
public class AddressCreationContext implements AddressCreationResult
{
    private final AddressBORepository addressBORepository;
    private final AddressBO fromAddressBO;
    /**
     * Keeps insertion order, so invalid fields are listed in the order the handlers first named
     * them.
     */
    private final Map<String, Collection<String>> invalidFields = new LinkedHashMap<>();
    private String failureCode;
    private AddressBO addressBO;

    public AddressCreationContext(AddressBORepository addressBORepository, AddressBO fromAddressBO)
    {
        this.addressBORepository = addressBORepository;
        this.fromAddressBO = fromAddressBO;
    }

    public AddressBORepository getAddressBORepository()
    {
        return addressBORepository;
    }

    /** The address whose data the new address gets. */
    public AddressBO getFromAddressBO()
    {
        return fromAddressBO;
    }

    @Override
    public boolean isSuccess()
    {
        // Only the failure code decides success: invalid fields alone do not fail the creation,
        // and setFailure(null) makes it succeed again.
        return failureCode == null;
    }

    @Override
    public String getFailureCode()
    {
        return failureCode;
    }

    public void setFailure(String failureCode)
    {
        this.failureCode = failureCode;
    }

    @Override
    public AddressBO getAddressBO()
    {
        return addressBO;
    }

    public void setAddressBO(AddressBO addressBO)
    {
        // A handler that makes the address itself sets it here; until then it is null.
        this.addressBO = addressBO;
    }

    @Override
    public Map<String, Collection<String>> getInvalidFields()
    {
        return invalidFields;
    }

    public void addInvalidField(String field, Collection<String> failureCodes)
    {
        // Codes for a field already named are appended, duplicates included; e.g. ["a"] and then
        // ["a", "b"] give ["a", "a", "b"].
        invalidFields.computeIfAbsent(field, f -> new ArrayList<>()).addAll(failureCodes);
    }

    @Override
    public String toString()
    {
        // Shows the address on success, and otherwise the failure code with the invalid fields.
        return "AddressCreationContext [" + (isSuccess() ? addressBO : failureCode + " " + invalidFields) + "]";
    }
}
