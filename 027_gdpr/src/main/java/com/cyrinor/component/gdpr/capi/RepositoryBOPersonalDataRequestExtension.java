package com.cyrinor.component.gdpr.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * The {@link RepositoryBOPersonalDataRequestExtension} extension interface extends the {@link RepositoryBO}
 * business object with {@link PersonalDataRequestBORepository}.
 */
public interface RepositoryBOPersonalDataRequestExtension
                extends BusinessObjectExtension<RepositoryBO>,
                PersonalDataRequestBORepository
{
    /**
     * Extension ID of the personal data request repository extension.
     */
    String EXTENSION_ID = "PersonalDataRequestBORepository";
}
