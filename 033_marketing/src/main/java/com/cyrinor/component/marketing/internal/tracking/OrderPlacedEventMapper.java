/*
 * Builds an order-placed tracking event from a placed order and the session and user ids. Unlike
 * most mappers in this package, it sets no page information. The event holds only the order,
 * converted by BaseTypesMapper, and the session.
 */
package com.cyrinor.component.marketing.internal.tracking;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ObjectFactory;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.OrderPlacedEvent;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingOrder;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingSession;

/**
 * Maps the satellite data object with the actual responsible API
 */
public class OrderPlacedEventMapper
{
    private ObjectFactory objectFactory;
    private BaseTypesMapper baseTypesMapper;

    public OrderPlacedEventMapper()
    {
        objectFactory = new ObjectFactory();
        baseTypesMapper = new BaseTypesMapper();
    }

    /**
     * Creates a OrderPlacedEvent instance from the given parameters.
     */
    public OrderPlacedEvent createOrderPlacedEvent(String userId, String sessionId, Order order)
    {
        // The session id goes first and the user id second, the reverse of this method's parameter
        // order.
        TrackingSession trackingSession = baseTypesMapper.createTrackingSession(sessionId, userId);

        // All order content in the event, including its items, comes from this single conversion.
        TrackingOrder trackingOrder = baseTypesMapper.createOrder(order);

        OrderPlacedEvent orderPlacedEvent = objectFactory.createOrderPlacedEvent();

        orderPlacedEvent.setOrder(trackingOrder);
        orderPlacedEvent.setSession(trackingSession);

        return orderPlacedEvent;
    }
}
