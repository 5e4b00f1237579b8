package com.cyrinor.component.address.capi.handler.impl;

import com.cyrinor.beehive.core.capi.businessobject.validation.BusinessObjectValidationContext;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.AddressBORepository;

import java.util.Optional;

/**
 * The context of an address's validation: the address validated, the address it changes (none for a new address)
 * and the repository that the address is made in, if known.
 */
public class AddressValidationContext implements BusinessObjectValidationContext<AddressBO>
{
    private final AddressBO validatedAddressBO;
    private final AddressBO originalAddressBO;
    private final AddressBORepository addressBORepository;

    /**
     * The original and the repository may be null: no original means a new address, no repository
     * means an unknown one.
     */
    public AddressValidationContext(AddressBO validatedAddressBO, AddressBO originalAddressBO, AddressBORepository addressBORepository)
    {
        this.validatedAddressBO = validatedAddressBO;
        this.originalAddressBO = originalAddressBO;
        this.addressBORepository = addressBORepository;
    }

    @Override
    public AddressBO getValidatedObject()
    {
        return validatedAddressBO;
    }

    public Optional<AddressBO> getOriginalAddressBO()
    {
        // Empty for a new address, so validators can tell a creation from a change.
        return Optional.ofNullable(originalAddressBO);
    }

    public Optional<AddressBORepository> getAddressBORepository()
    {
        // Empty when the repository the address is made in is not known.
        return Optional.ofNullable(addressBORepository);
    }
}
