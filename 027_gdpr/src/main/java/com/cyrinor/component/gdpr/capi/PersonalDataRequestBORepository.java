package com.cyrinor.component.gdpr.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

import java.util.Optional;

/**
 * The {@link PersonalDataRequestBORepository} repository interface is the access point for {@link PersonalDataRequestBO}
 * instances. It is used as an extension interface for the repository business object anchored at
 * {@link RepositoryBOPersonalDataRequestExtension}.
 */
public interface PersonalDataRequestBORepository extends BusinessObjectRepository
{
    /**
     * Returns the personal data request business object for the given ID.
     *
     * @param id
     *            attribute id of {@link PersonalDataRequestBO}.
     * @return business object for the given ID.
     */
    Optional<PersonalDataRequestBO> getPersonalDataRequestBOByID(String id);

    /**
     * Returns the personal data request business object for the given requestID.
     *
     * @param requestID
     *            attribute requestID of {@link PersonalDataRequestBO}.
     * @return business object for the given requestID.
     */
    Optional<PersonalDataRequestBO> getPersonalDataRequestBOByRequestID(String requestID);

    /**
     * Creates a new {@link PersonalDataRequestBO} in the repository.
     *
     * @param requestID
     *            Request ID of the PersonalDataRequest.
     * @param requestType
     *            Request Type of the PersonalDataRequest as {@link RequestType}. Required.
     * @param requestStatus
     *            Request Status of the PersonalDataRequest as {@link RequestStatus}. Required.
     * @return a new {@link PersonalDataRequestBO} with the given request ID, type and status.
     */
    PersonalDataRequestBO createPersonalDataRequestBO(String requestID, RequestType requestType,
                                                      RequestStatus requestStatus);

    /**
     * Deletes the given {@link PersonalDataRequestBO} from the repository.
     *
     * @param personalDataRequestBO
     *            PersonalDataRequest to be deleted.
     */
    void deletePersonalDataRequestBO(PersonalDataRequestBO personalDataRequestBO);

    /**
     * Deletes the {@link PersonalDataRequestBO} for the given attribute personalDataRequestID from the repository.
     *
     * @param personalDataRequestID
     *            ID of PersonalDataRequest to be deleted.
     */
    void deletePersonalDataRequestBO(String personalDataRequestID);
}
