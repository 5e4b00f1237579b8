/*
 * Pipeline node that creates a personal-data request linked to a registered user account. After
 * checking that a status is configured, it generates an ID from the input repository, creates the
 * request with the input type and configured status, and attaches the input UserBO. INITIAL
 * requests get a confirmation link hash when the double opt-in extension exists, and the new
 * request leaves through next.
 */
package com.cyrinor.component.gdpr.pipelet;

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
import com.cyrinor.component.user.capi.UserBO;

import javax.annotation.Nonnull;
import javax.inject.Inject;

@PipelineNode(transactional = true)
public class CreatePersonalDataRequestBOForUser
{

	@Inject
	private PersonalDataRequestIDGenerator personalDataRequestIDGenerator;

	/**
	 * Configured on the node, not passed as input; if absent the node throws before touching the
	 * repository.
	 */
	@PipelineNodeParameter(name = "RequestStatus")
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
		UserBO userBO = input.getUserBO();
		String requestID = personalDataRequestIDGenerator.generateRequestID(personalDataRequestBORepository);

		PersonalDataRequestBO personalDataRequestBO = personalDataRequestBORepository
				.createPersonalDataRequestBO(requestID, requestType, requestStatus);
		// Unlike CreatePersonalDataRequestBOForAnonymousUser, no email or name is set; the request
		// is tied to the user object instead.
		personalDataRequestBO.setUserBO(userBO);

		// Only INITIAL requests get a confirmation hash; other statuses leave the request as it is
		// after the user is set.
		if (RequestStatus.INITIAL.equals(requestStatus))
		{
			PersonalDataRequestBODoubleOptInExtension doubleOptInExtension = personalDataRequestBO
					.getExtension(PersonalDataRequestBODoubleOptInExtension.class);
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
		UserBO getUserBO();
	}
}
