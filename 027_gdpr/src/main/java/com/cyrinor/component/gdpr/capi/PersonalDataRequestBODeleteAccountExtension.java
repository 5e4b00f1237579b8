package com.cyrinor.component.gdpr.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.handlerchain.capi.Result;

/**
 * Extension for the deletion side of a personal data request, registered under EXTENSION_ID.
 * Callers check isDeletionStarted and isDeletionSuccessful after deletePersonalData to see how far
 * the deletion got, and isDeleteAccountAllowed before removing the account itself.
 */
public interface PersonalDataRequestBODeleteAccountExtension extends BusinessObjectExtension<PersonalDataRequestBO>
{
    /**
     * Extension ID of the delete personal data request extension.
     */
    String EXTENSION_ID = "PersonalDataRequestBODeleteAccountExtension";

    /**
     * Starts the deletion of personal data for the personal data request.
     *
     * @return the result of starting the deletion.
     */
    Result deletePersonalData();

    /**
     * Indicates whether the delete personal data processes started for this request (by
     * {@link #deletePersonalData()}).
     *
     * @return true if the delete personal data processes are started, otherwise false.
     */
    boolean isDeletionStarted();

    /**
     * Indicates whether the deletion of personal data is successfully completed for this request.
     *
     * @return true if the deletion of personal data is successfully completed for this request, otherwise false.
     */
    boolean isDeletionSuccessful();

    /**
     * Indicates whether the account of this request may be deleted.
     *
     * @return true if deleting the account is allowed, otherwise false.
     */
    boolean isDeleteAccountAllowed();
}
