/*
 * Creates the last order date extension for users and fills its injected members.
 */
package com.cyrinor.component.order_orm.internal.extension;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.component.user.capi.UserBO;

import javax.inject.Inject;

public class UserBOLastOrderDateExtensionFactory extends AbstractBusinessObjectExtensionFactory<UserBO>
{
    private static final String EXTENSION_ID = "LastOrderDate";


    @Inject
    private Injector injector;

    @Override
    public ORMUserBOLastOrderDateExtensionImpl createExtension(UserBO userBO)
    {
        ORMUserBOLastOrderDateExtensionImpl extension = new ORMUserBOLastOrderDateExtensionImpl(
                        "LastOrderDate", userBO);
        // Because the extension is created with new, this call is what supplies its
        // BasicProfilePOFactory; each call returns a fresh extension.
        injector.injectMembers(extension);
        return extension;
    }

    @Override
    public Class<UserBO> getExtendedType()
    {
        return UserBO.class;
    }

}
