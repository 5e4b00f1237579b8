package com.cyrinor.component.foundation.capi.tracking;

/**
 * Hands the storefront's tracking events (page views, basket changes, orders, ...) to the event handlers registered
 * for their class; a handler may keep data for the request in the tracking data container.
 */
public interface TrackingMgr
{
    /** Whether a handler is registered for events of the class. */
    public boolean hasRegisteredHandler(Class<?> eventClass);

    /** Hands the event to its handlers; returns the tracking data container to keep (the given one, or null). */
    public Object handleEvent(Object event, Object trackingDataContainer);
}
