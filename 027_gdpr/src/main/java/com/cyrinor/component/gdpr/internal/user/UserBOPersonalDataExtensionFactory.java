/*
 * Creates the per-user personal-data extension, with extension ID PersonalData, for each UserBO it
 * is asked to extend.
 */
package com.cyrinor.component.gdpr.internal.user;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.component.gdpr.capi.user.UserBOPersonalDataExtension;
import com.cyrinor.component.user.capi.UserBO;

import javax.inject.Inject;

public class UserBOPersonalDataExtensionFactory extends AbstractBusinessObjectExtensionFactory<UserBO>
{
    @Inject
    private Injector injector;

    @Override
    public UserBOPersonalDataExtension createExtension(UserBO userBO)
    {
        UserBOPersonalDataExtension extension = new UserBOPersonalDataExtensionImpl("PersonalData", userBO);
        // Needed because the extension is built with new: member injection fills its query manager
        // and application provider, which would otherwise stay null.
        injector.injectMembers(extension);
        return extension;
    }

    @Override
    public Class<UserBO> getExtendedType()
    {
        return UserBO.class;
    }
}
