/*
 * Declares a single operation that derives a hash string from a personal data request.
 */
package com.cyrinor.component.gdpr.capi;

public interface PersonalDataRequestHashProvider
{
    String generateSecureHash(PersonalDataRequestBO personalDataRequestBO);
}
