/*
 * Builds the preferences extension for a user business object. Each createExtension call wraps the
 * given UserBO in a new ORMUserBOPreferencesExtensionImpl under one fixed extension ID, and
 * getExtendedType reports UserBO as the type this factory extends.
 */
package com.cyrinor.component.user.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.user.capi.UserBO;

/**
 * A BusinessObject factory that creates user preference extensions
 */
public class ORMUserBOPreferencesExtensionFactory extends AbstractBusinessObjectExtensionFactory<UserBO>
{
    private static final String EXTENSION_ID = "UserBOPreferencesExtension";
    private static final Class<?> EXTENSION_CLASS = ORMUserBOPreferencesExtensionImpl.class;

    @Override
    public BusinessObjectExtension<UserBO> createExtension(UserBO user)
    {
        // Every extension made here carries the same ID, EXTENSION_ID.
        return new ORMUserBOPreferencesExtensionImpl(EXTENSION_ID, user);
    }

    @Override
    public Class<UserBO> getExtendedType()
    {
        return UserBO.class;
    }
}
