/*
 * Builds export extensions for personal data requests. Each call creates a new
 * PersonalDataRequestBOExportExtensionImpl with a fixed ID, and the injector fills its file
 * manager, data provider and serializer fields before the extension is returned.
 */
package com.cyrinor.component.gdpr.internal;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBO;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBOExportExtension;

import javax.inject.Inject;

/**
 * Implementation for an extension factory interface of the type {@link PersonalDataRequestBOExportExtension}
 */
public class PersonalDataRequestBOExportExtensionFactory
                extends AbstractBusinessObjectExtensionFactory<PersonalDataRequestBO>
{
    @Inject
    private Injector injector;

    @Override
    public PersonalDataRequestBOExportExtension createExtension(PersonalDataRequestBO personalDataRequestBO)
    {
        PersonalDataRequestBOExportExtension extension = new PersonalDataRequestBOExportExtensionImpl(
                        "PersonalDataRequestBOExportExtension", personalDataRequestBO);

        // Needed because the extension is created with new; without it, exportPersonalData would
        // hit null collaborators.
        injector.injectMembers(extension);

        return extension;
    }

    public Class<PersonalDataRequestBO> getExtendedType()
    {
        return PersonalDataRequestBO.class;
    }
}
