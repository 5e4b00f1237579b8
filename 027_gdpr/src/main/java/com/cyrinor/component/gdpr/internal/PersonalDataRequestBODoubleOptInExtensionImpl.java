/*
 * Manages the confirmation-link hash of a personal data request and decides whether the request's
 * link has expired. assignConfirmationLinkHash is allowed only while the request is in INITIAL
 * status; it stores a value from the injected hash provider as a string attribute on the
 * persistent object. getConfirmationLinkHash reads that attribute back and
 * removeConfirmationLinkHash removes it. isConfirmationLinkExpired compares the current time with
 * the request's creation time plus a configurable number of hours.
 */
package com.cyrinor.component.gdpr.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBO;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBODoubleOptInExtension;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestHashProvider;
import com.cyrinor.component.gdpr.capi.RequestStatus;
import com.cyrinor.component.gdpr.internal.orm.PersonalDataRequestPO;

import java.time.LocalDateTime;
import java.time.ZoneId;

import javax.inject.Inject;

/**
 * Implementation for an extension interface of the type {@link PersonalDataRequestBODoubleOptInExtension}
 */
public class PersonalDataRequestBODoubleOptInExtensionImpl
                extends AbstractBusinessObjectExtension<PersonalDataRequestBO>
                                implements PersonalDataRequestBODoubleOptInExtension
{
    /**
     * Name of the attribute which stores the confirmation link hash in the ODS.
     */
    static final String CONFIRMATION_LINK_HASH_ATTRIBUTE = "ConfirmationLinkHash";

    /**
     * The preferences key for the validity period in hours of a confirmation link.
     */
    static final String CONFIRMATION_LINK_EXPIRATION_PERIOD_PREFERENCE = "gdpr.PersonalDataConfirmationLinksExpirationPeriod";

    /**
     * Hours used when the application configuration has no value for the expiration preference.
     */
    static final int DEFAULT_LINK_EXPIRATION_PERIOD = 24;

    /**
     * Package-visible fields that the factory fills through member injection right after
     * construction.
     */
    @Inject
    CurrentApplicationBOProvider applicationBOProvider;

    @Inject
    PersonalDataRequestHashProvider hashProvider;

    /**
     * Constructor.
     *
     * @param extensionID the ID of the extension
     * @param extendedObject the object which has been extended
     */
    public PersonalDataRequestBODoubleOptInExtensionImpl(String extensionID, PersonalDataRequestBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.gdpr.capi.PersonalDataRequestBODoubleOptInExtension#assignConfirmationLinkHash()
     */
    @SuppressWarnings("deprecation")
    @Override
    public void assignConfirmationLinkHash()
    {
        // Any status other than INITIAL throws, so a hash can be assigned only before the request
        // leaves its first state.
        RequestStatus requestStatus = getExtendedObject().getRequestStatus();
        if (!RequestStatus.INITIAL.equals(requestStatus))
        {
            throw new IllegalStateException("Wrong personal data request state: " + requestStatus.getName());
        }

        PersonalDataRequestPO personalDataRequestPO = getPersistentObject();
        // Each call generates a new value and overwrites any earlier stored hash.
        String confirmationLinkHash = hashProvider.generateSecureHash(getExtendedObject());
        personalDataRequestPO.putString(CONFIRMATION_LINK_HASH_ATTRIBUTE, confirmationLinkHash);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.gdpr.capi.PersonalDataRequestBODoubleOptInExtension#removeConfirmationLinkHash()
     */
    @SuppressWarnings("deprecation")
    @Override
    public void removeConfirmationLinkHash()
    {
        PersonalDataRequestPO personalDataRequestPO = getPersistentObject();
        personalDataRequestPO.removeAttribute(CONFIRMATION_LINK_HASH_ATTRIBUTE);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.gdpr.capi.PersonalDataRequestBODoubleOptInExtension#getConfirmationLinkHash()
     */
    @SuppressWarnings("deprecation")
    @Override
    public String getConfirmationLinkHash()
    {
        PersonalDataRequestPO personalDataRequestPO = getPersistentObject();
        return personalDataRequestPO.getString(CONFIRMATION_LINK_HASH_ATTRIBUTE);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.gdpr.capi.PersonalDataRequestBODoubleOptInExtension#isConfirmationLinkExpired()
     */
    @Override
    public boolean isConfirmationLinkExpired()
    {
        PersonalDataRequestBO personalDataRequest = getExtendedObject();

        ApplicationBO applicationBO = applicationBOProvider.get();
        Configuration configuration = applicationBO.getConfiguration();

        // Get configurable time period
        Integer expirationPeriodSetting = configuration.getInteger(CONFIRMATION_LINK_EXPIRATION_PERIOD_PREFERENCE);
        // The configured value is read as hours. For example, a setting of 48 makes a request
        // created at 09:00 on day 1 expire after 09:00 on day 3; a setting of 0 makes the link
        // expire right after creation.
        int expirationPeriod = expirationPeriodSetting != null ? expirationPeriodSetting.intValue()
                        : DEFAULT_LINK_EXPIRATION_PERIOD;

        // Get date when request is created and calculate its expiration date
        LocalDateTime creationDate = personalDataRequest.getCreationDate().toInstant().atZone(ZoneId.systemDefault())
                        .toLocalDateTime();
        // Creation time is converted in the system default zone and compared with
        // LocalDateTime.now, so both sides use the server's local time.
        LocalDateTime expirationDate = creationDate.plusHours(expirationPeriod);

        // If expiration date is earlier than current date then link is expired
        return LocalDateTime.now().isAfter(expirationDate);
    }

    private PersonalDataRequestPO getPersistentObject()
    {
        // The cast requires the ORM implementation of the extended object.
        ORMPersonalDataRequestBOImpl personalDataRequest = (ORMPersonalDataRequestBOImpl) getExtendedObject();
        return personalDataRequest.getPersistentObject();
    }
}
