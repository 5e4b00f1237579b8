/*
 * Creates the delete-account extension for a personal data request. Each call builds a new
 * extension bound to the given request under the fixed extension ID, and lets the injector fill
 * its members before returning it. The factory reports PersonalDataRequestBO as the type it
 * extends.
 */
package com.cyrinor.component.gdpr.internal;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBO;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBODeleteAccountExtension;

import javax.inject.Inject;

public class PersonalDataRequestBODeleteAccountExtensionFactory extends AbstractBusinessObjectExtensionFactory<PersonalDataRequestBO>
{
    @Inject
    private Injector injector;

    @Override
    public PersonalDataRequestBODeleteAccountExtension createExtension(PersonalDataRequestBO personalDataRequestBO)
    {
        PersonalDataRequestBODeleteAccountExtension extension = new PersonalDataRequestBODeleteAccountExtensionImpl(
                        PersonalDataRequestBODeleteAccountExtension.EXTENSION_ID, personalDataRequestBO);
        // The extension is built with new, so the injector has not touched it yet. This call
        // supplies its injected members before any caller can use it.
        injector.injectMembers(extension);
        return extension;
    }

    @Override
    public Class<PersonalDataRequestBO> getExtendedType()
    {
        return PersonalDataRequestBO.class;
    }

}
