package com.cyrinor.component.recommendation.capi.rest.resource;

import com.cyrinor.component.recommendation.capi.rest.handler.RecommendationHandler;
import com.cyrinor.component.rest.capi.resource.AbstractRestResource;
import com.cyrinor.component.rest.capi.resource.RestResource;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.ws.rs.GET;
import javax.ws.rs.container.ResourceContext;
import javax.ws.rs.core.Response;

/**
 * The resource class for recommendation session context items
 */
@Api(tags = "Recommendation")
public class RecommendationContextItemResource extends AbstractRestResource
    {
    private RecommendationHandler handler;


    /**
     * Getter for handler
     * 
     * @return the handler
     */
    public RecommendationHandler getHandler()
        {
        return handler;
        }


    /**
     * Setter for handler
     * 
     * @param h
     *            the handler
     */
    public void setHandler(RecommendationHandler h)
        {
        this.handler = h;
        }


    /**
     * Returns a response without content.
     * 
     * @return the result
     */
    @ApiOperation(value = "", hidden=true)
    @GET
    public Response getContextItem()
        {
        // A context needs no server-side state here, so GET only answers 204 and does not touch
        // the handler.
        return getResponseBuilder().noContent().build();
        }


    /**
     * The handler is copied like the other resources, although getContextItem does not use it.
     */
    @Override
    public RestResource getRequestSpecificCopy(ResourceContext rc)
        {
        RecommendationContextItemResource result = (RecommendationContextItemResource) super.getRequestSpecificCopy(rc);
        result.setHandler(handler);
        return result;
        }

    }
