/* Stand-in of the host server's event manager: event handlers register for named channels; an event
   distributed on a channel goes to every handler of that channel. The stand-in is one server, so the
   asynchronous distribution hands the event over in process, before it returns. */
package com.cyrinor.beehive.core.capi.event;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

@Singleton
public class EventMgr
{
    private final Map<String, List<EventHandler>> handlers = new ConcurrentHashMap<>();

    public void registerEventHandler(EventHandler handler, String channel)
    {
        handlers.computeIfAbsent(channel, c -> new CopyOnWriteArrayList<>()).add(handler);
    }

    public void distributeAsyncEvent(Serializable event, String channel) throws IOException
    {
        for (EventHandler handler : handlers.getOrDefault(channel, List.of()))
        {
            handler.handleEvent(event, channel);
        }
    }

    /** Hands the event to every handler of the channel. */
    public void distributeEvent(Serializable event, String channel) throws IOException
    {
        distributeAsyncEvent(event, channel);
    }
}
