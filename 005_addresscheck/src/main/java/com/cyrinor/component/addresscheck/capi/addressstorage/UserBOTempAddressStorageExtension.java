package com.cyrinor.component.addresscheck.capi.addressstorage;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.address.capi.AddressBORepository;
import com.cyrinor.component.user.capi.UserBO;

/**
 * Extension to the UserBO which stores addresses temporarily
 * 
 */
public interface UserBOTempAddressStorageExtension
                extends BusinessObjectExtension<UserBO>, AddressBORepository
{

    /**
     * The ID of this extension.
     */
    public static final String EXTENSION_ID = "UserBOTempAddressStorageExtension";
}
