/* Stand-in of the host's tracking manager (web analytics event handling): the host hands the storefront's tracking
   events to the handlers that web analytics plug-ins register; here one plain handler takes the events of every class
   and keeps them, in the order given, for the run to read (getEvents). The tracking data container is handed back
   as it came. */
package com.cyrinor.standin;

import com.cyrinor.component.foundation.capi.tracking.TrackingMgr;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

@Singleton
public class TrackingEvents implements TrackingMgr
{
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Override
    public boolean hasRegisteredHandler(Class<?> eventClass)
    {
        return true;
    }

    @Override
    public Object handleEvent(Object event, Object trackingDataContainer)
    {
        events.add(event);
        return trackingDataContainer;
    }

    /** The events handed in so far, the latest last. */
    public List<Object> getEvents()
    {
        return events;
    }

    /** The latest event handed in, or null. */
    public Object getLastEvent()
    {
        return events.isEmpty() ? null : events.get(events.size() - 1);
    }
}
