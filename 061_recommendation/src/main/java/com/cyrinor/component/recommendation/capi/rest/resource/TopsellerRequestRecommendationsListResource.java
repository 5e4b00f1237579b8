/*
 * Serves a GET that returns topseller product recommendations for the context ID taken from the
 * parent resource's name. A RecommendationHandler is injected through setHandler and must be set
 * before a request arrives. getRequestSpecificCopy hands the same handler to each per-request
 * copy. getProductRecommendations passes the context ID to handler.getTopsellerRecommendations and
 * wraps the resulting ID list with the inherited createRecommendationResponse.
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
 * Resource delivering the global topseller recommendations for the context ID given by the
 * parent resource.
 */
@Api(tags = { "Recommendation" })
public class	TopsellerRequestRecommendationsListResource extends
                AbstractRecommendationsListResource
{
    // Shared by reference with every copy made in getRequestSpecificCopy; it is null until
    // setHandler is called.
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

    @ApiOperation(value = "Get recommended global topseller products",
				  response = ResourceCollectionRO.class,
				  notes = "If a recommendation service is configured this call returns a list of recommended global top-seller products. "
				          + "The result list strongly depends on the configuration of the recommendation engine and on the back office preferences in 'Channel preferences / Recommendation Engines'. "
				          + "If the request type TopsellerRecommendationRequest is not activated then an empty list is returned. "
				          + "The used <contextid> can be any alpha-numeric string. It will be used to distinguish between different users/customers.",
				  nickname = "getProductRecommendationsTopsellerRequest")
    @ApiResponses(value = { @ApiResponse(code = 200, message = "OK", response = ResourceCollectionRO.class),
					        @ApiResponse(code = 401, message = "Unauthorized")})
    @GET
    @Produces({ "application/json", "text/xml"})

    public Response getProductRecommendations()
    {
        // Cache expiry 0 is set on every call, before the response is built.
        setCacheExpires(0);
        // The parent resource's name serves as the context ID and reaches the handler unchanged.
        String contextID = getParent().getName();
        // With RecommendationHandlerImpl, the list joins the IDs from every enabled direct
        // topseller adapter in adapter order, and is empty when none is enabled.
        return createRecommendationResponse(handler.getTopsellerRecommendations(contextID));
    }

    @Override
    public RestResource getRequestSpecificCopy(ResourceContext rc)
    {
        // The cast holds only if the superclass copy is an instance of this class.
        TopsellerRequestRecommendationsListResource result = (TopsellerRequestRecommendationsListResource) super
                        .getRequestSpecificCopy(rc);
        // Setting the handler explicitly makes the copy use this instance's handler when it serves
        // the request.
        result.setHandler(this.handler);
        return result;
    }
}
