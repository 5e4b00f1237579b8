package com.cyrinor.component.store.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.component.address.capi.AddressBO;

/**
 * A store (a place where goods are picked up), with its address.
 */
public interface StoreBO extends BusinessObject
{
    /**
     * The store's address, the one its address extension points back from.
     */
    AddressBO getAddressBO();

    /** Whether the store is active. */
    boolean isActive();
}
