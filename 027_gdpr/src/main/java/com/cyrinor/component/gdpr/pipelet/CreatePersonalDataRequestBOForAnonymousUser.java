/*
 * Pipeline node that creates a personal-data request for someone known only by email, not by a
 * user account. It fails without a configured status, generates an ID from the input repository,
 * creates the request with the input type and configured status, and copies the email and optional
 * requester name onto it. INITIAL requests also get a confirmation link hash when the double
 * opt-in extension exists, and the new request leaves through next.
 */
package com.cyrinor.component.gdpr.pipelet;

import com.google.common.base.Strings;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeParameter;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBO;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBODoubleOptInExtension;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBORepository;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestIDGenerator;
import com.cyrinor.component.gdpr.capi.RequestStatus;
import com.cyrinor.component.gdpr.capi.RequestType;

import javax.annotation.Nonnull;
import javax.inject.Inject;

@PipelineNode(transactional = true)
public class CreatePersonalDataRequestBOForAnonymousUser
{

    @Inject
    private PersonalDataRequestIDGenerator personalDataRequestIDGenerator;

    /**
     * Comes from the node's configuration, not from pipeline input; null means unconfigured and
     * makes the node throw.
     */
    @PipelineNodeParameter(
        name = "RequestStatus")
    private RequestStatus requestStatus;

    @PipelineNodeOutput
    private Next next;


    @PipelineNodeInput
    public Next createPersonalDataRequestBO(Input input) throws PipeletExecutionException
    {
        if (requestStatus == null)
        {
            throw new PipeletExecutionException("Request status configuration value is not set.");
        }
        PersonalDataRequestBORepository personalDataRequestBORepository = input.getPersonalDataRequestBORepository();
        RequestType requestType = input.getRequestType();
        String email = input.getEmail();
        String requesterName = input.getRequesterName();
        // The ID is generated against the same repository that then creates the request.
        String requestID = personalDataRequestIDGenerator.generateRequestID(personalDataRequestBORepository);

        PersonalDataRequestBO personalDataRequestBO = personalDataRequestBORepository
                        .createPersonalDataRequestBO(requestID, requestType, requestStatus);
        personalDataRequestBO.setEmail(email);
        // A null or empty name is skipped, so the request's name is left unset rather than set to
        // an empty string.
        if(!Strings.isNullOrEmpty(requesterName))
        {
            personalDataRequestBO.setName(requesterName);
        }

        // Only INITIAL requests get a confirmation hash; a request created as OPEN, for example,
        // skips this step.
        if (RequestStatus.INITIAL.equals(requestStatus))
        {
            PersonalDataRequestBODoubleOptInExtension doubleOptInExtension =
                            personalDataRequestBO.getExtension(PersonalDataRequestBODoubleOptInExtension.class);
            // Requests without the double opt-in extension skip the hash without error.
            if (doubleOptInExtension != null)
            {
                doubleOptInExtension.assignConfirmationLinkHash();
            }
        }

        next.setPersonalDataRequestBO(personalDataRequestBO);

        return next;
    }

    /**
     * Interface representing the pipelet output / next point.
     */
    public interface Next
    {
        void setPersonalDataRequestBO(PersonalDataRequestBO personalDataRequestBO);
    }

    /**
     * Interface representing the input parameters for this pipelet.
     */
    public interface Input
    {
        @Nonnull
        PersonalDataRequestBORepository getPersonalDataRequestBORepository();

        @Nonnull
        RequestType getRequestType();

        @Nonnull
        String getEmail();

        String getRequesterName();

    }
}
