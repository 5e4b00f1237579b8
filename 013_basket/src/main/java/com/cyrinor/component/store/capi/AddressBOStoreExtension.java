package com.cyrinor.component.store.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.address.capi.AddressBO;

/**
 * The extension of an address that is a store's address: its store.
 */
public interface AddressBOStoreExtension<T extends AddressBO> extends BusinessObjectExtension<T>
{
    /**
     * The store that the extended address belongs to.
     */
    StoreBO getStoreBO();
}
