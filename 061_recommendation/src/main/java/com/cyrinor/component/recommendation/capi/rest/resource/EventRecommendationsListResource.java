/*
 * Receives a POSTed recommendation event and forwards it to the configured RecommendationHandler,
 * using the parent resource's name as the context id. The constructor registers a Jackson mix-in
 * that lists the five event subtypes, so the body can be read into the matching
 * RecommendationEventRO subclass. sendEvent then picks the handler call by the event's runtime
 * type. Basket and order events are flattened into two parallel arrays, SKUs and quantities, where
 * entry i of one matches entry i of the other. An order event either names an order, which is
 * loaded through a pipeline, or carries its own line items. Unless an exception is thrown, the
 * reply is 204 No Content.
 */
package com.cyrinor.component.recommendation.capi.rest.resource;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.recommendation.capi.rest.handler.RecommendationHandler;
import com.cyrinor.component.recommendation.capi.rest.resourceobject.BasketLineItemRO;
import com.cyrinor.component.recommendation.capi.rest.resourceobject.BasketRecommendationEventRO;
import com.cyrinor.component.recommendation.capi.rest.resourceobject.OrderRecommendationEventRO;
import com.cyrinor.component.recommendation.capi.rest.resourceobject.ProductViewRecommendationEventRO;
import com.cyrinor.component.recommendation.capi.rest.resourceobject.RecommendationEventRO;
import com.cyrinor.component.recommendation.capi.rest.resourceobject.SearchRecommendationEventRO;
import com.cyrinor.component.recommendation.capi.rest.resourceobject.UserRecommendationEventRO;
import com.cyrinor.component.rest.capi.RestException;
import com.cyrinor.component.rest.capi.RestUtils;
import com.cyrinor.component.rest.capi.pipeline.PipelineCall;
import com.cyrinor.component.rest.capi.resource.RestResource;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Produces;
import javax.ws.rs.container.ResourceContext;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The resource class for recommendation events
 */
@Api(tags = "Recommendation")
public class EventRecommendationsListResource extends AbstractRecommendationsListResource
    {
    /**
     * Set through setHandler and handed on to each request copy; all five event kinds are sent
     * through it.
     */
    private RecommendationHandler handler;

    /**
     * Pipeline that getOrderByID invokes at its GetOrderDetails start node to load an order.
     */
    private static final String DEFAULT_ORDER_PIPELINE = "ProcessOrderREST";


        public EventRecommendationsListResource()
        {
        // Registers the mix-in on each construction, so reading the POST body already knows the
        // subtypes before sendEvent runs.
        RestUtils.addMixInAnnotations(RecommendationEventRO.class, MixIn.class);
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
     * The method to send an event to the recommendation engine.
     * 
     * @param anEvent
     *            the event
     * @return the result
     */
    @ApiOperation(
        value = "Sends an event to the recommendation engine", 
        notes = "If a recommendation service is configured this sends one of the following events "
            + "to the recommendation engine:\n"
            + " - ProductViewRecommendationEvent - The product with given ID [SKU] that has been viewed.\n"
            + " - BasketRecommendationEvent - The items that have been added to the basket. \n"
            + " - OrderRecommendationEvent - The items that have been ordered or the order with the "
            + "given order number which were submitted.\n"
            + " - SearchRecommendationEvent - A search with given search term has been processed\n"
            + " - UserToSessionRecommendationEvent - Connects the current recommendation context with "
            + "the given userid (after login). This event may affect the results of the recommendation requests.\n"
            + " \n"
            + " The event can only be dispatched successfully if the installed Recommendation Engines "
            + "support the event type and if the corresponding back office  preference in "
            + "'Channel preferences / Recommendation Engines' is activated for the given event type. "
            + "The used <contextid> can be any alpha-numeric string. It will be used to distinguish "
            + "between different users/customers.")
    @ApiResponses(value = { 
      @ApiResponse(code = 204, message = "No content"), 
      @ApiResponse(code = 400, message = "Bad request"),
      @ApiResponse(code = 403, message = "FORBIDDEN"), 
      @ApiResponse(code = 404, message = "Not found"),
      @ApiResponse(code = 401, message = "Unauthorized") })
    @POST
    @Consumes({ MediaType.APPLICATION_JSON, MediaType.TEXT_XML })
    @Produces({ MediaType.APPLICATION_JSON, MediaType.TEXT_XML })
    public Response sendEvent(RecommendationEventRO anEvent)
        {
        // Zero cache expiry; the reply has no content worth reusing.
        setCacheExpires(0);
        String contextID = getParent().getName();

        // Types are tested one by one. An event of none of these types, or a null body, makes no
        // handler call and still gets 204.
        if (anEvent instanceof ProductViewRecommendationEventRO)
            {
            handler.sendProductViewEvent(contextID, ((ProductViewRecommendationEventRO) anEvent).getProductID());
            }
        else if (anEvent instanceof BasketRecommendationEventRO)
            {
            BasketRecommendationEventRO eventRO = (BasketRecommendationEventRO) anEvent;
            List<BasketLineItemRO> basketLineItems = eventRO.getItems();
            List<String> productIDs = new ArrayList<>();
            List<Integer> quantities = new ArrayList<>();

            // Both lists grow in step, so items (A, 2) and (B, 1) reach the handler as SKUs [A, B]
            // and quantities [2, 1].
            for (BasketLineItemRO basketLineItemRO : basketLineItems)
                {
                productIDs.add(basketLineItemRO.getProductID());
                quantities.add(basketLineItemRO.getQuantity());
                }
            handler.sendBasketEvent(contextID, productIDs.toArray(new String[productIDs.size()]),
                                    quantities.toArray(new Integer[quantities.size()]));
            }
        else if (anEvent instanceof OrderRecommendationEventRO)
            {
            OrderRecommendationEventRO eventRO = (OrderRecommendationEventRO) anEvent;

            // if the orderID is set the basket line items will be ignored.
            if(eventRO.getOrderID() != null)
                {
                // The order is loaded by its id, and its own product line items are sent in place
                // of any items in the body.
                OrderBO order = getOrderByID(eventRO.getOrderID());
                Collection<? extends OrderProductLineItemBO> lineItems = order.getProductLineItemBOs();
                // Both arrays are sized to the line-item count and filled in iteration order
                // through one shared index, so the SKU and quantity of one line item sit at the
                // same position.
                String [] productIDs = new String[lineItems.size()];
                Integer[] quantities = new Integer[lineItems.size()];
                
                int index = 0;
                for (OrderProductLineItemBO orderProductLineItemBO : lineItems)
                    {
                    String sku = orderProductLineItemBO.getProductBO().getSKU();
                    // The line item's quantity value is narrowed to an int, then boxed into the
                    // Integer array.
                    int quantity = orderProductLineItemBO.getQuantity().getValue().intValue();
                    productIDs[index] = sku;
                    quantities[index] = quantity;
                    index++;
                    }
                handler.sendOrderEvent(contextID, productIDs, quantities);
                }
            else
                {
                // Without an order id the body's items are flattened exactly as for a basket
                // event, but sent to the engine as an order event.
                List<BasketLineItemRO> basketLineItems = eventRO.getItems();
                List<String> productIDs = new ArrayList<>();
                List<Integer> quantities = new ArrayList<>();

                for (BasketLineItemRO basketLineItemRO : basketLineItems)
                    {
                    productIDs.add(basketLineItemRO.getProductID());
                    quantities.add(basketLineItemRO.getQuantity());
                    }
                handler.sendOrderEvent(contextID, productIDs.toArray(new String[productIDs.size()]),
                                       quantities.toArray(new Integer[quantities.size()]));
                }
            }
        else if (anEvent instanceof SearchRecommendationEventRO)
            {
            // The search term is passed on as sent, with no check for null or empty.
            handler.sendSearchEvent(contextID, ((SearchRecommendationEventRO) anEvent).getSearchTerm());
            }
        else if (anEvent instanceof UserRecommendationEventRO)
            {
            // The user id is passed on as sent; the engine ties it to this context.
            handler.sendUserEvent(contextID, ((UserRecommendationEventRO) anEvent).getUserID());
            }

        // 204 is returned whether or not any handler method was called.
        return Response.noContent().build();
        }


    /**
     * Loads an order by id through the order pipeline; a null id is rejected with 400 before the
     * pipeline runs.
     */
    private OrderBO getOrderByID(String anOrderID)
        {
        if (anOrderID == null)
            {
            throw new RestException()
                    .badRequest()
                    .message("The ID of the order is required.")
                    .localizationKey("order.id_required.error");
            }

        PipelineCall pipelineCall = new PipelineCall(DEFAULT_ORDER_PIPELINE, "GetOrderDetails", OrderBO.class, "OrderBO");
        pipelineCall.setParameter("OrderID", anOrderID);
        // The cast relies on the pipeline returning an OrderBO under the OrderBO result key given
        // above.
        OrderBO order = (OrderBO) pipelineCall.invoke();
        return order;
        }


    @Override
    public RestResource getRequestSpecificCopy(ResourceContext rc)
        {
        // The handler is copied onto the per-request instance, so the request it serves sends
        // events to the same engine.
        EventRecommendationsListResource result = (EventRecommendationsListResource) super.getRequestSpecificCopy(rc);
        result.setHandler(handler);
        return result;
        }

    /**
     * MixIn for POST command to deserialize the polymorphic parameter of the sendEvent
     */
    @JsonSubTypes({
        // Subtypes Jackson may produce for RecommendationEventRO once the mix-in is registered. A
        // new event class must be added here and also to the instanceof chain in sendEvent, or it
        // will be answered with 204 and no handler call.
        @JsonSubTypes.Type(value = BasketRecommendationEventRO.class), 
        @JsonSubTypes.Type(value = OrderRecommendationEventRO.class),
        @JsonSubTypes.Type(value = ProductViewRecommendationEventRO.class),
        @JsonSubTypes.Type(value = SearchRecommendationEventRO.class),
        @JsonSubTypes.Type(value = UserRecommendationEventRO.class)
        })
    interface MixIn { }

    }
