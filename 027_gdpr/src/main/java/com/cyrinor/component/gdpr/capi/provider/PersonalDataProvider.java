/*
 * Declares a single operation that gathers a request's personal information as labeled lists of
 * PersonalInformationRO records.
 */
package com.cyrinor.component.gdpr.capi.provider;

import com.cyrinor.component.gdpr.capi.PersonalDataRequestBO;
import com.cyrinor.component.gdpr.capi.PersonalInformationRO;

import java.util.List;
import java.util.Map;

public interface PersonalDataProvider
{
    Map<String, List<PersonalInformationRO>> getPersonalData(PersonalDataRequestBO personalDataRequestBO);
}
