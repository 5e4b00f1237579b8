/*
 * Supplies the address validator extension for address business objects. Each createExtension call
 * makes a new extension for the given address under the validator interface's extension ID.
 * getExtendedType names the business object type it extends.
 */
package com.cyrinor.component.addresscheck.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.addresscheck.capi.AddressBOAddressValidatorExtension;

/**
 * Creates the address validator extension of each address.
 */
public class AddressBOAddressValidatorExtensionFactory extends AbstractBusinessObjectExtensionFactory<AddressBO>
{
    private static final String EXTENSION_ID = AddressBOAddressValidatorExtension.EXTENSION_ID;
    private static final Class<?> EXTENSION_CLASS = AddressBOAddressValidatorExtensionImpl.class;

    @Override
    public BusinessObjectExtension<AddressBO> createExtension(AddressBO address)
    {
        // A new instance is made on every call, and it keeps the address it was made for.
        return new AddressBOAddressValidatorExtensionImpl(EXTENSION_ID, address);
    }

    @Override
    public Class<AddressBO> getExtendedType()
    {
        return AddressBO.class;
    }
}
