package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.UserBOCustomerExtension;
import com.cyrinor.component.user.capi.UserBO;

/**
 * Creates the extension "Customer" of users, {@link UserBOCustomerExtensionImpl}.
 */
public class UserBOCustomerExtensionFactory extends AbstractBusinessObjectExtensionFactory<UserBO>
{
    public static final String EXTENSION_ID = "Customer";

    public static final Class<?> EXTENSION_CLASS = UserBOCustomerExtension.class;

    @Override
    public BusinessObjectExtension<UserBO> createExtension(UserBO userBO)
    {
        return new UserBOCustomerExtensionImpl(EXTENSION_ID, userBO);
    }

    @Override
    public Class<UserBO> getExtendedType()
    {
        return UserBO.class;
    }
}
