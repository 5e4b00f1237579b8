/*
 * Pipelet step that reads an AddressBO from the pipeline dictionary, gets its validator extension,
 * wraps the address in a request and runs validation. A non-null response is put into the
 * dictionary under DN_ADDRESS_VALIDATION_RESPONSE and 1 is returned; a null response leaves the
 * dictionary unchanged and 2 is returned.
 */
package com.cyrinor.component.addresscheck.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.addresscheck.capi.AddressBOAddressValidatorExtension;
import com.cyrinor.component.addresscheck.capi.AddressValidationResponse;
import com.cyrinor.component.addresscheck.internal.AddressValidationRequestImpl;

import java.util.Objects;

/**
 * Pipelet validate a {@link AddressBO}.
 * 
 */

public class ValidateAddressBO extends Pipelet
{
    /**
     * Dictionary Name for the {@link AddressBO} to validate
     */
    public static final String DN_ADDRESS_BO = "AddressBO";

    /**
     * Dictionary Name for the {@link AddressValidationResponse}
     */
    public static final String DN_ADDRESS_VALIDATION_RESPONSE = "AddressValidationResponse";

    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary pPipelineDictionary)
    {
        // The cast expects the entry under DN_ADDRESS_BO to be an AddressBO; an entry of any other
        // type throws ClassCastException here.
        AddressBO lAddressBO = (AddressBO)pPipelineDictionary.getRequired(DN_ADDRESS_BO);

        // check if this Address can be validated
        AddressBOAddressValidatorExtension lAddressValidator = (AddressBOAddressValidatorExtension)lAddressBO.getExtension(AddressBOAddressValidatorExtension.class);
        // Fails at once with a NullPointerException when no validator extension is registered,
        // rather than later at the validateAddress call.
        Objects.requireNonNull(lAddressValidator,
                               "There is no AddressBOAddressValidatorExtension extension registered in AddressBO! Please check the configuration of the system.");
        // A new request is built on each execution and wraps the same AddressBO instance that was
        // read from the dictionary.
        AddressValidationResponse lAddressValidationResponse = lAddressValidator.validateAddress(new AddressValidationRequestImpl(lAddressBO));
        if (lAddressValidationResponse != null)
        {
            pPipelineDictionary.put(DN_ADDRESS_VALIDATION_RESPONSE, lAddressValidationResponse);
            return 1;
        }
        return 2;
    }

}
