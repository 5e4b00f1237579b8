/*
 * Serves a GET that returns product recommendations for the user assigned to the context ID taken
 * from the parent resource's name. A RecommendationHandler is injected through setHandler and must
 * be present before any request. getRequestSpecificCopy passes that handler on to each per-request
 * copy. getProductRecommendations sends the context ID to handler.getUserRecommendations and wraps
 * the returned ID list with the inherited createRecommendationResponse.
 */
package com.cyrinor.component.recommendation.capi.rest.resource;

import com.cyrinor.component.recommendation.capi.rest.handler.RecommendationHandler;
import com.cyrinor.component.rest.capi.resource.RestResource;
import com.cyrinor.component.rest.capi.resourceobject.ResourceCollectionRO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import javax.ws.rs.GET;
import javax.ws.rs.Produces;
import javax.ws.rs.container.ResourceContext;
import javax.ws.rs.core.Response;

/**
 * Resource delivering the recommendations for the user assigned to the context ID given by the
 * parent resource.
 */
@Api(tags = { "Recommendation" })
public class UserRequestRecommendationsListResource extends
                AbstractRecommendationsListResource
{
    // One handler instance is shared by this resource and all its request-specific copies; it
    // stays null until setHandler runs.
    private RecommendationHandler handler;

    /**
     * Get the recommendation handler, this is passed on to the copy in
     * getRequestSpecificCopy.
     * 
     * @return the recommendation handler
     */
    public RecommendationHandler getHandler()
    {
        return handler;
    }

    /**
     * Set the recommendation handler.
     * 
     * @param handler recommendation handler
     */
    public void setHandler(RecommendationHandler handler)
    {
        this.handler = handler;
    }

    @ApiOperation(value = "Get recommended products for the assigned user",
				  response = ResourceCollectionRO.class,
				  notes = "If a recommendation service is configured this call returns a list of recommended products for the assigned user. "
				          + "The assignment of an user to the context-ID has to be done before with a separate REST Call (see UserToSessionRecommendationEvent at REST API - Recommendation events). "
				          + "The result list strongly depends on the configuration of the recommendation engine and on the back office preferences in 'Channel preferences / Recommendation Engines'. "
				          + "If the request type UserRecommendationRequest is not activated then an empty list is returned. "
				          + "The used <contextid> can be any alpha-numeric string. It will be used to distinguish between different users/customers.",
				  nickname = "getProductRecommendationsUserRequest")
    @ApiResponses(value = { @ApiResponse(code = 200, message = "OK", response = ResourceCollectionRO.class),
					        @ApiResponse(code = 401, message = "Unauthorized")})
    @GET
    @Produces({ "application/json", "text/xml"})

    public Response getProductRecommendations()
    {
        // Cache expiry 0 is applied on every call, ahead of building the response.
        setCacheExpires(0);
        // The parent resource's name is the context ID, passed on without checks.
        String contextID = getParent().getName();
        // The result relies on a user having been tied to this context earlier, for example
        // through the handler's sendUserEvent. With RecommendationHandlerImpl, the IDs of all
        // enabled direct user adapters are concatenated, and the list is empty if none is enabled.
        return createRecommendationResponse(handler.getUserRecommendations(contextID));
    }

    @Override
    public RestResource getRequestSpecificCopy(ResourceContext rc)
    {
        // The cast assumes the superclass returns an instance of this same class.
        UserRequestRecommendationsListResource result = (UserRequestRecommendationsListResource) super
                        .getRequestSpecificCopy(rc);
        // The handler is set explicitly so the copy calls the same handler as this instance.
        result.setHandler(this.handler);
        return result;
    }
}
