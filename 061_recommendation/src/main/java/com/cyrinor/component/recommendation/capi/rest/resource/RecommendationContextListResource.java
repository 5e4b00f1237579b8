/*
 * Handles a POST that creates a recommendation context. The configured RecommendationHandler makes
 * a new id, and the reply is 201 with a link whose URI is the request path extended by that id,
 * made absolute when useAbsoluteURI is set. No state is kept here; the id is only returned to the
 * caller.
 */
package com.cyrinor.component.recommendation.capi.rest.resource;

import com.cyrinor.component.recommendation.capi.rest.handler.RecommendationHandler;
import com.cyrinor.component.rest.capi.RestUtils;
import com.cyrinor.component.rest.capi.resource.AbstractRestCollectionResource;
import com.cyrinor.component.rest.capi.resource.RestResource;
import com.cyrinor.component.rest.capi.resourceobject.LinkRO;
import com.cyrinor.component.rest.capi.resourceobject.ResourceCollectionRO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import javax.ws.rs.POST;
import javax.ws.rs.container.ResourceContext;
import javax.ws.rs.core.Response;

/**
 * The resource class for recommendation session contexts
 */
@Api(tags = "Recommendation")
public class RecommendationContextListResource extends AbstractRestCollectionResource
    {
    /**
     * Set through setHandler and copied into each request-specific instance by
     * getRequestSpecificCopy.
     */
    private RecommendationHandler handler;
    /**
     * False by default, so the returned link is relative unless the setter is called.
     */
    private boolean useAbsoluteURI = false;


    /**
     * Setter for useAbsoluteURI
     * 
     * @param useAbsoluteURI
     *            the flag to use an absolute uri
     */
    public void setUseAbsoluteURI(boolean useAbsoluteURI)
        {
        this.useAbsoluteURI = useAbsoluteURI;
        }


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
     * List resource to create a new Recommendation Context
     * 
     * @return the result
     */
    @ApiOperation(
                    value = "Creates a new Recommendation Context", 
                    response = ResourceCollectionRO.class,
                    notes = "The call is not mandatory - any other alpha-numeric string can be used instead")
    @ApiResponses(value = { @ApiResponse(code = 201, message = "Created", response = ResourceCollectionRO.class),
    @ApiResponse(code = 401, message = "Unauthorized") })
    @POST
    public Response createContext()
        {
        // Each POST asks the handler for a new id; nothing here checks its form.
        String id = handler.createContextID();
        // The request path itself is the base. Example: with request path p and id abc, the link
        // URI is p extended by abc through addToURI.
        String baseURI = uriInfo.getPath();        
        String uri = RestUtils.addToURI(useAbsoluteURI ? RestUtils.getAbsoluteURI(baseURI) : baseURI, id);
        // The LinkRO carries the new id as its name and the built URI as its target.
        return getResponseBuilder().created(new LinkRO(id, uri)).build();
        }


    @Override
    public RestResource getRequestSpecificCopy(ResourceContext rc)
        {
        // The handler is copied onto the per-request instance, so createContext on that copy can
        // ask it for ids.
        RecommendationContextListResource result = (RecommendationContextListResource) super.getRequestSpecificCopy(rc);
        result.setHandler(handler);
        return result;
        }
    }
