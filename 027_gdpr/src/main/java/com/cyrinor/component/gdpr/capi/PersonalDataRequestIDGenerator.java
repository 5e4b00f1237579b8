package com.cyrinor.component.gdpr.capi;

/**
 * Produces the requestID shown for new personal data requests; implementations must return an ID
 * that is not yet used as a requestID in the given repository.
 */
public interface PersonalDataRequestIDGenerator
{
    /**
     * Generates a personalDataRequestID for the given context.
     *
     * @param personalDataRequestBORepository
     *            Repository in whose context a {@link PersonalDataRequestBO} is to be created.
     * @return Generated unique ID for a personal data request.
     */
    String generateRequestID(PersonalDataRequestBORepository personalDataRequestBORepository);
}
