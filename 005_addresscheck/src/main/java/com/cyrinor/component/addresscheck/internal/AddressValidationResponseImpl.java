package com.cyrinor.component.addresscheck.internal;

import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.addresscheck.capi.AddressValidationResponse;
import com.cyrinor.component.addresscheck.capi.AddressValidationResults;

import java.util.ArrayList;
import java.util.List;

/**
 * The response to one validation request: its result, {@link AddressValidationResults#ADDRESS_VALIDATION_UNDEFINED}
 * until the validator sets one, and the suggested addresses in the order in which they were added.
 */
public class AddressValidationResponseImpl implements AddressValidationResponse
{
    /**
     * Stays UNDEFINED until the validator sets a result.
     */
    private AddressValidationResults result = AddressValidationResults.ADDRESS_VALIDATION_UNDEFINED;

    private final List<AddressBO> suggestedAddresses = new ArrayList<>();

    @Override
    public AddressValidationResults getResult()
    {
        return result;
    }

    @Override
    public void setResult(final AddressValidationResults pResult)
    {
        this.result = pResult;
    }

    @Override
    public List<AddressBO> getSuggestedAddresses()
    {
        // Returns the list itself, so changes made through it show in this response.
        return suggestedAddresses;
    }

    @Override
    public void addSuggestedAddress(final AddressBO pSuggestedAddress)
    {
        // Duplicates and nulls are kept as given, in the order they were added.
        suggestedAddresses.add(pSuggestedAddress);
    }

    @Override
    public String toString()
    {
        return result + " " + suggestedAddresses;
    }
}
