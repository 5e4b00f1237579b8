package com.cyrinor.component.gdpr.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;

/**
 * The {@link PersonalDataRequestBODoubleOptInExtension} extension interface extends the {@link PersonalDataRequestBO}
 * interface.
 */
public interface PersonalDataRequestBODoubleOptInExtension extends BusinessObjectExtension<PersonalDataRequestBO>
{
    /**
     * Extension ID of the personal data request double opt-in extension.
     */
    String EXTENSION_ID = "PersonalDataRequestBODoubleOptInExtension";

    /**
     * Creates confirmation link hash for given object.
     */
    void assignConfirmationLinkHash();

    /**
     * Removes confirmation link hash for given object.
     */
    void removeConfirmationLinkHash();

    /**
     * Returns confirmation link hash.
     *
     * @return confirmation link hash.
     */
    String getConfirmationLinkHash();

    /**
     * Indicates whether this is expired or not.
     *
     * @return true if this confirmation link is expired, otherwise false.
     */
    boolean isConfirmationLinkExpired();
}
