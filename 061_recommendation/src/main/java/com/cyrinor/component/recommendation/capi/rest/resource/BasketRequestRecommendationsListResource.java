/*
 * Answers a GET for recommendations based on a basket. The basket named by the basketID query
 * parameter is loaded through a pipeline, the SKUs of its product line items are collected, and
 * that list goes with the context id to the configured RecommendationHandler.
 * createRecommendationResponse then turns each SKU the engine returns into a product link. A
 * missing basket id gives 400 and an unknown basket gives 404. A basket with no product SKUs gives
 * an empty list without asking the engine at all.
 */
package com.cyrinor.component.recommendation.capi.rest.resource;

import com.google.inject.Inject;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketBORepository;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.recommendation.capi.rest.handler.RecommendationHandler;
import com.cyrinor.component.rest.capi.RestException;
import com.cyrinor.component.rest.capi.pipeline.PipelineCall;
import com.cyrinor.component.rest.capi.resource.RestResource;
import com.cyrinor.component.rest.capi.resourceobject.ResourceCollectionRO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.container.ResourceContext;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The resource class for basket recommendations
 */
@Api(tags = "Recommendation")
public class BasketRequestRecommendationsListResource extends AbstractRecommendationsListResource
    {
    /**
     * Name of the pipeline that getProductIDsForBasket invokes at its GetBasketByID start node to
     * load the basket.
     */
    private static final String PROCESS_BASKET_PIPELINE = "ProcessBasket";

    private static final String QUERY_PARAM_BASKETID = "basketID";

    /**
     * Set from outside through setHandler and never created here, so the engine call in
     * getBasketRecommendations depends on it having been set.
     */
    private RecommendationHandler handler;

    /**
     * Supplies the current application, from which the basket repository is fetched on each
     * lookup.
     */
    @Inject
    private CurrentApplicationBOProvider applicationBO;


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
     * The method to get the basket recommendations.
     * 
     * @param basketID
     *            the basket id
     * @return the result
     */
    @ApiOperation(
        value = "Get recommended Products for the basket with the given basketID", 
        response = ResourceCollectionRO.class, 
        notes = "If a recommendation service is configured, this call returns a list of recommended "
            + "products for the given basket. The resulting list strongly depends on the configuration "
            + "of the recommendation engine and on the back office preferences in 'Channel preferences / "
            + "Recommendation Engines'. If the request type BasketRecommendationRequest is not activated "
            + "then an empty list is returned. " 
            + "The used <contextid> can be any alpha-numeric string. It will be used to distinguish "
            + "between different users/customers.")
    @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "OK", response = ResourceCollectionRO.class), 
      @ApiResponse(code = 400, message = "Bad request"),
      @ApiResponse(code = 404, message = "Not found"),
      @ApiResponse(code = 401, message = "Unauthorized") })
    @GET
    @Produces({ MediaType.APPLICATION_JSON, MediaType.TEXT_XML })
    public Response getBasketRecommendations(@QueryParam(QUERY_PARAM_BASKETID) String basketID)
        {
        // Cache expiry is set to zero before the lookups, because recommendations for one basket
        // change whenever its contents change.
        setCacheExpires(0);
        // The parent resource's name serves as the context id, so each context is answered
        // separately by the engine.
        String contextID = getParent().getName();

        // Any 400 or 404 is thrown here, before the engine is involved.
        List<String> productIDs = getProductIDsForBasket(basketID);
        List<String> recommendedSKUs = new ArrayList<String>();

        // An empty basket, or one whose line items all lack a product, skips the engine call and
        // yields an empty collection with total 0.
        if (!productIDs.isEmpty())
            {
            recommendedSKUs = handler.getBasketRecommendations(contextID, productIDs);
            }

        return createRecommendationResponse(recommendedSKUs);
        }


    /**
     * Returns the SKU of each line item that has a product, in the basket's line-item order.
     * Duplicates stay, so two line items for one product give that SKU twice. Example: three line
     * items where one has no product give a list of two SKUs.
     */
    private List<String> getProductIDsForBasket(String aBasketID)
        {
        if (aBasketID == null || aBasketID.length() == 0)
            {
            throw new RestException()
                            .badRequest()
                            .message("Missing query parameter '"
                                                     + QUERY_PARAM_BASKETID
                                                     + "'")
                            .localizationKey("basket.basket_id_required.error");

            }
        PipelineCall pipelineCall = new PipelineCall(PROCESS_BASKET_PIPELINE, 
                                                 "GetBasketByID", 
                                                 BasketBO.class, 
                                                 "Basket");

        pipelineCall.setParameter("BasketID", aBasketID);
        pipelineCall.setParameter("BasketBORepository", getBasketBORepository());
        // Not mandatory, so the call may return null for an unknown id, which the check below
        // turns into a 404 with its own message and localization key.
        pipelineCall.setResultMandatory(false);
        BasketBO basket = (BasketBO) pipelineCall.invoke();

        if (basket == null)
            {
            throw new RestException()
                            .notFound()
                            .message("No basket found for the given ID.")
                            .localizationKey("basket.basket_not_found.error");
            }

        List<String> productIDs = new ArrayList<>();
        Collection<? extends BasketProductLineItemBO> lineItems = basket.getAllProductLineItemBOs();
        for (BasketProductLineItemBO basketProductLineItemBO : lineItems)
            {
            // Line items without a product are skipped, so no null SKU reaches the engine.
            if (basketProductLineItemBO.getProductBO() != null)
                {
                productIDs.add(basketProductLineItemBO.getProductBO().getSKU());
                }
            }

        return productIDs;
        }


    private BasketBORepository getBasketBORepository()
        {
        // The repository is looked up by name in the current application on each call and then
        // passed into the pipeline as a parameter.
        return (BasketBORepository) applicationBO.get().getRepository("BasketBORepository");
        }


    @Override
    public RestResource getRequestSpecificCopy(ResourceContext rc)
        {
        // The handler is copied onto the per-request instance, so the request it serves uses the
        // same engine as this configured one.
        BasketRequestRecommendationsListResource result = (BasketRequestRecommendationsListResource) super.getRequestSpecificCopy(rc);
        result.setHandler(handler);
        return result;
        }

    }
