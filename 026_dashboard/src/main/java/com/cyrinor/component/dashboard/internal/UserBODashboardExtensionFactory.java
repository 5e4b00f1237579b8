/*
 * Makes a dashboard extension for each user it is given, under the extension ID that the dashboard
 * extension interface declares. It keeps no state of its own; the extension it creates looks up
 * its persistent dashboards on every call.
 */
package com.cyrinor.component.dashboard.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.dashboard.capi.UserBODashboardExtension;
import com.cyrinor.component.user.capi.UserBO;

/**
 * Creates the dashboard extension of each user.
 */
public class UserBODashboardExtensionFactory extends AbstractBusinessObjectExtensionFactory<UserBO>
{
    private static final String EXTENSION_ID = UserBODashboardExtension.EXTENSION_ID;
    private static final Class<?> EXTENSION_CLASS = UserBODashboardExtensionImpl.class;

    @Override
    public BusinessObjectExtension<UserBO> createExtension(UserBO user)
    {
        // No members are injected here; the extension finds its persistence factory through the
        // naming manager itself.
        return new UserBODashboardExtensionImpl(EXTENSION_ID, user);
    }

    @Override
    public Class<UserBO> getExtendedType()
    {
        return UserBO.class;
    }
}
