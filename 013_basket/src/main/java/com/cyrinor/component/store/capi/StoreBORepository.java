package com.cyrinor.component.store.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

/**
 * The stores of a repository (repository "StoreBORepository" of an application).
 */
public interface StoreBORepository extends BusinessObjectRepository
{
    /**
     * @return the store of the ID, or null
     */
    StoreBO getStoreBOByID(String id);
}
