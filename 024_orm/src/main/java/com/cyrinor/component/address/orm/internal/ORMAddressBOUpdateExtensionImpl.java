/*
 * Copies the data of any AddressBO onto the persistent address behind a basic ORM address business
 * object and then marks that object changed. The nested factory makes this extension under the ID
 * "AddressUpdate" for ORMAddressBOBasicImpl objects.
 */
package com.cyrinor.component.address.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.AddressBOUpdateExtension;
import com.cyrinor.component.address.capi.handler.AddressUpdateResult;
import com.cyrinor.component.user.orm.internal.ORMAddressBOBasicImpl;

import java.util.BitSet;

/**
 * Updates a persistent address with the data of another address (its name only if the other has one).
 */
public class ORMAddressBOUpdateExtensionImpl extends AbstractBusinessObjectExtension<ORMAddressBOBasicImpl>
                implements AddressBOUpdateExtension<ORMAddressBOBasicImpl>
{
    public ORMAddressBOUpdateExtensionImpl(String extensionID, ORMAddressBOBasicImpl extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public AddressUpdateResult copyDataFromAddress(AddressBO from)
    {
        Address to = getExtendedObject().getExtensibleObject();
        // A null name keeps the stored one, while every field below is overwritten even when the
        // source value is null.
        if (from.getAddressName() != null)
        {
            to.setAddressName(from.getAddressName());
        }
        to.setFirstName(from.getFirstName());
        to.setLastName(from.getLastName());
        to.setCompanyName(from.getCompanyName());
        to.setStreet(from.getStreet());
        to.setStreet2(from.getStreet2());
        to.setStreet3(from.getStreet3());
        to.setPostalCode(from.getPostalCode());
        to.setCity(from.getCity());
        to.setState(from.getState());
        to.setCountryCode(from.getCountryCode());
        to.setEMail(from.getEMail());
        BitSet usage = from.getUsage();
        // toLongArray of an empty set returns an empty array, so reading index 0 would throw, and
        // the check gives 0 instead. Otherwise the first long holds bits 0 to 63 and the cast
        // keeps its low 32 bits. For example, bits 0 and 2 set give 5.
        to.setTypeCode(usage.isEmpty() ? 0 : (int)usage.toLongArray()[0]);
        // Reports the writes to the business object once all fields are set.
        getExtendedObject().objectChanged();
        // Always a success result, because no field is validated here.
        return new AddressUpdateResult();
    }

    @Override
    public void setEMail(String eMail)
    {
        getExtendedObject().getExtensibleObject().setEMail(eMail);
        // Sends the same change notice as after a full copy.
        getExtendedObject().objectChanged();
    }

    /**
     * Makes the extension "AddressUpdate" of persistent addresses.
     */
    public static class Factory extends AbstractBusinessObjectExtensionFactory<ORMAddressBOBasicImpl>
    {
        private static final String EXTENSION_ID = "AddressUpdate";

        private static final Class<?> EXTENSION_CLASS = ORMAddressBOUpdateExtensionImpl.class;

        @Override
        public BusinessObjectExtension<ORMAddressBOBasicImpl> createExtension(ORMAddressBOBasicImpl address)
        {
            return new ORMAddressBOUpdateExtensionImpl(EXTENSION_ID, address);
        }

        @Override
        public Class<ORMAddressBOBasicImpl> getExtendedType()
        {
            return ORMAddressBOBasicImpl.class;
        }
    }
}
