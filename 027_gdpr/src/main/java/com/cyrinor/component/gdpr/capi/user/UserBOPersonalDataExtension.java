package com.cyrinor.component.gdpr.capi.user;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.gdpr.capi.RequestType;
import com.cyrinor.component.user.capi.UserBO;

/**
 * The {@link UserBOPersonalDataExtension} extension interface extends the {@link UserBO} business
 * object with some methods to handle personal data requests.
 */
public interface UserBOPersonalDataExtension extends BusinessObjectExtension<UserBO>
{
    /**
     * Extension ID of the personal data extension for the user object.
     */
    String EXTENSION_ID = "PersonalData";

    /**
     * Indicates whether this object has a pending personal data request with the given type.
     *
     * @param requestType
     *            Type of the request to search for {@link RequestType}.
     * @return true if a pending personal data request of the given type exists.
     */
    boolean hasPendingPersonalDataRequest(RequestType requestType);
}
