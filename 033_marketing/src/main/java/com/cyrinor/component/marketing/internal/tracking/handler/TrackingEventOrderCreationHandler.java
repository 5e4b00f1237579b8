/*
 * Fires an order-placed tracking event during order creation and passes tracking output between
 * handlers through the current request. invoke first prepares the handler result and stops on
 * failure, or when the tracking manager has no handler registered for OrderPlacedEvent. Otherwise
 * it unwraps the persistent order, reads any container an earlier handler stored in the request,
 * builds the event from the user and session IDs, lets the tracking manager handle it together
 * with that container, and stores what comes back in the request under the shared key. On each
 * normal path the prepared result is returned unchanged.
 */
package com.cyrinor.component.marketing.internal.tracking.handler;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.businessobject.capi.MissingExtensionException;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.component.foundation.capi.tracking.TrackingMgr;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.OrderPlacedEvent;
import com.cyrinor.component.marketing.internal.tracking.OrderPlacedEventMapper;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;
import com.cyrinor.component.user.capi.UserBO;

import javax.inject.Inject;

/**
 * A handler for order creation which fires a tracking event when the order has been placed.
 */
@Description("Handler which fires a tracking event when the order has been placed.")
public class TrackingEventOrderCreationHandler implements Handler<OrderCreationContext>
{

    /**
     * Name of the request object which contains the tracking data container which might
     * be filled by other tracking handlers.
     */
    public static final String REQUEST_TRACKING_DATA_CONTAINER = "TrackingDataContainer";

    @Inject
    private TrackingMgr trackingMgr;

    /**
     * One mapper per handler instance; it builds the OrderPlacedEvent from the user ID, the
     * session ID and the persistent order.
     */
    private OrderPlacedEventMapper eventMapper = new OrderPlacedEventMapper();

    // interface methods

    @Override
    public HandlerResult invoke( OrderCreationContext context )
    {
        HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, context, true);
        // early return
        if(HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            // A FAILURE result from the preparation step ends the handler before the order is
            // touched or any event is built.
            return result;
        }

        // validation
        // return the result as early as possible
        if(!trackingMgr.hasRegisteredHandler(OrderPlacedEvent.class))
        {
            // With no registered handler for this event type, the order is not loaded and no event
            // is built, because nothing would consume it.
            return result;
        }

        // getting access to order object depending on context
        OrderBO orderBO = context.getOrder().get();
        // Throws MissingExtensionException when the order BO has no persistent-object extension,
        // so the handler cannot return its result normally.
        Order order = getPersistentOrder(orderBO);
        UserBO userBO = orderBO.getUserBO();
        // May be null when no earlier handler stored a container; it is passed to handleEvent
        // either way.
        Object trackingDataContainer = getTrackingDataContainer();

        String sessionID = getSessionID(order);
        // An order without a user yields a null user ID in the event instead of an exception.
        String userID = (userBO != null) ? userBO.getID() : null;
        OrderPlacedEvent event = eventMapper.createOrderPlacedEvent(userID, sessionID, order);

        // The tracking manager's return value replaces the container, so the object stored next is
        // whatever handleEvent returned.
        trackingDataContainer = trackingMgr.handleEvent(event, trackingDataContainer);

        // write everything which was created into the request
        storeTrackingDataContainer(trackingDataContainer);

        return result;
    }

    private void storeTrackingDataContainer( Object trackingDataContainer )
    {
        // A null container leaves any object already stored under the key in place rather than
        // removing it.
        if(trackingDataContainer != null)
        {
            Request request = Request.getCurrent();
            // Without a current request, the container is dropped and nothing is stored.
            if(request != null)
            {
                request.putObject(REQUEST_TRACKING_DATA_CONTAINER, trackingDataContainer);
            }
        }
    }

    private Object getTrackingDataContainer()
    {
        Request request = Request.getCurrent();
        if(request != null)
        {
            return request.getObject(REQUEST_TRACKING_DATA_CONTAINER);
        }
        return null;
    }

    private String getSessionID( Order order )
    {
        // first take the sessionID from order which we got from shopping
        String sessionID = order.getSessionID();
        // The order's own session ID wins; an empty string counts as absent and falls through to
        // the session of the current request.
        if(sessionID != null && !sessionID.isEmpty())
        {
            return sessionID;
        }

        // get sessionID from servlet request
        Request request = Request.getCurrent();
        if(request != null)
        {
            Session session = request.getSession();
            if(session != null)
            {
                return session.getSessionID();
            }
        }
        // Null when the order has no session ID and there is no current request or session.
        return null;
    }

    private Order getPersistentOrder( OrderBO orderBO )
    {
        PersistentObjectBOExtension ext = orderBO.getExtension(PersistentObjectBOExtension.class);
        if(ext == null)
        {
            throw new MissingExtensionException("Extension '" + PersistentObjectBOExtension.class.getSimpleName()
                            + "' is missing for order with ID '" + orderBO.getID()
                            + "'.");
        }
        return (Order)ext.getPersistentObject();
    }

    public boolean isTransactional()
    {
        return false;
    }
}
