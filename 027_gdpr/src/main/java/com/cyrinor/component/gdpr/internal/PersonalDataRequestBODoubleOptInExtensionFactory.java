/*
 * Creates double-opt-in extensions for personal data requests. Each call builds a new
 * PersonalDataRequestBODoubleOptInExtensionImpl with a fixed extension ID, and the Guice injector
 * fills its injected fields before the extension is returned; getExtendedType binds the factory to
 * PersonalDataRequestBO.
 */
package com.cyrinor.component.gdpr.internal;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBO;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBODoubleOptInExtension;

import javax.inject.Inject;

/**
 * Implementation for an extension factory interface of the type {@link PersonalDataRequestBODoubleOptInExtension}
 */
public class PersonalDataRequestBODoubleOptInExtensionFactory
                extends AbstractBusinessObjectExtensionFactory<PersonalDataRequestBO>
{
    @Inject
    private Injector injector;

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory#createExtension(com.cyrinor.
     * beehive.businessobject.capi.BusinessObject)
     */
    @Override
    public PersonalDataRequestBODoubleOptInExtension createExtension(PersonalDataRequestBO personalDataRequestBO)
    {
        PersonalDataRequestBODoubleOptInExtension extension = new PersonalDataRequestBODoubleOptInExtensionImpl(
                        "PersonalDataRequestBODoubleOptInExtension", personalDataRequestBO);

        // Required because the extension is created with new. Without this call its hash provider
        // and application provider fields would stay null, and assignConfirmationLinkHash and
        // isConfirmationLinkExpired would fail.
        injector.injectMembers(extension);

        return extension;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory#getExtendedType()
     */
    public Class<PersonalDataRequestBO> getExtendedType()
    {
        return PersonalDataRequestBO.class;
    }
}
