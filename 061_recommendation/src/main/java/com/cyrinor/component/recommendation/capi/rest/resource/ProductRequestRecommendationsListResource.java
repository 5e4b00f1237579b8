/*
 * Answers a GET for recommendations for one product. The productID query parameter and the parent
 * resource's name, used as the context id, go to the configured RecommendationHandler, and
 * createRecommendationResponse turns the SKUs it returns into a collection of product links. A
 * missing or empty productID gives 400. The handler is set from outside and copied into each
 * request-specific instance.
 */
package com.cyrinor.component.recommendation.capi.rest.resource;

import com.cyrinor.component.recommendation.capi.rest.handler.RecommendationHandler;
import com.cyrinor.component.rest.capi.RestException;
import com.cyrinor.component.rest.capi.resource.RestResource;
import com.cyrinor.component.rest.capi.resourceobject.ResourceCollectionRO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import javax.ws.rs.GET;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.container.ResourceContext;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The resource class for recommendations for a product
 */
@Api(tags = "Recommendation")
public class ProductRequestRecommendationsListResource extends AbstractRecommendationsListResource
    {
    /**
     * Query parameter name, used both by the annotation on getProductRecommendations and in its
     * 400 message.
     */
    private static final String QUERY_PARAM_PRODUCT_ID = "productID";
    /**
     * Set through setHandler; getRequestSpecificCopy passes it on to each request copy.
     */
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
     * The method to get the product recommendations.
     * 
     * @param productid
     *            the product id
     * @return the result
     */
    @ApiOperation(
                    value = "Get recommended products for the given produkt(sku)", 
                    response = ResourceCollectionRO.class, 
                    notes = "If a recommendation service is configured this call returns a "
                        + "list of recommended products for the given product ID (SKU). "
                        + "The result list strongly depends on the configuration of the recommendation engine and "
                        + "on the back office preferences in 'Channel preferences / Recommendation Engines'. "
                        + "If the request type ProductRecommendationRequest is not activated then an empty list is returned."
                        + "The used <contextid> can be any alpha-numeric string. It will be used to distinguish "
                        + "between different users/customers.", 
                    nickname = "getProductRecommendationsProductRequest")
    @ApiResponses(value = { 
                    @ApiResponse(code = 200, message = "OK", response = ResourceCollectionRO.class), 
                    @ApiResponse(code = 400, message = "Bad request(when missing query parameter)"),
                    @ApiResponse(code = 401, message = "Unauthorized") })
    @GET
    @Produces({ MediaType.APPLICATION_JSON, MediaType.TEXT_XML })
    public Response getProductRecommendations(@QueryParam(QUERY_PARAM_PRODUCT_ID) String productid)
        {
        setCacheExpires(0);
        // Both null (parameter absent) and empty (productID with no value) are rejected; a value
        // of only spaces is passed on.
        if (productid == null || productid.length() == 0)
            {
            throw new RestException().badRequest()
                            .message("Missing query parameter '" + QUERY_PARAM_PRODUCT_ID + "'");
            }
        // Read only after validation, so a bad request never reaches the parent.
        String contextID = getParent().getName();

        // A null or empty list from the handler is allowed; createRecommendationResponse then
        // builds an empty collection with total 0.
        return createRecommendationResponse(handler.getProductRecommendations(contextID, productid));
        }


    @Override
    public RestResource getRequestSpecificCopy(ResourceContext rc)
        {
        // The handler is copied onto the per-request instance, so the request it serves uses the
        // same engine as this configured one.
        ProductRequestRecommendationsListResource result = (ProductRequestRecommendationsListResource) super.getRequestSpecificCopy(rc);
        result.setHandler(handler);
        return result;
        }

    }
