/*
 * Makes the temporary address storage of users. The extension framework calls createExtension with
 * a user, and the factory returns a new storage bound to that user under the ID declared by the
 * storage interface. The storage then keeps that user's addresses for as long as the extension
 * lives.
 */
package com.cyrinor.component.addresscheck.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.addresscheck.capi.addressstorage.UserBOTempAddressStorageExtension;
import com.cyrinor.component.user.capi.UserBO;

/**
 * Creates the temporary address storage of each user.
 */
public class UserBOTempAddressStorageExtensionFactory extends AbstractBusinessObjectExtensionFactory<UserBO>
{
    private static final String EXTENSION_ID = UserBOTempAddressStorageExtension.EXTENSION_ID;
    private static final Class<?> EXTENSION_CLASS = UserBOTempAddressStorageExtensionImpl.class;

    @Override
    public BusinessObjectExtension<UserBO> createExtension(UserBO user)
    {
        return new UserBOTempAddressStorageExtensionImpl(EXTENSION_ID, user);
    }

    @Override
    public Class<UserBO> getExtendedType()
    {
        // Restricts the factory to users, so only user business objects get this storage.
        return UserBO.class;
    }
}
