/* Stand-in of the host server's event manager: event handlers register for named channels; an event
   distributed on a channel goes to every handler of that channel. An event distributed synchronously is handed
   over in the sender's thread; one distributed asynchronously is delivered apart from the sender, in the event
   manager's thread (so a handler's own request and application context are not the sender's); the stand-in is
   one server, so the sender goes on once the handlers are done. A handler's failure is logged, not the sender's. */
package com.cyrinor.beehive.core.capi.event;

import com.cyrinor.beehive.core.capi.log.Logger;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

@Singleton
public class EventMgr
{
    private final Map<String, List<EventHandler>> handlers = new ConcurrentHashMap<>();

    private volatile Thread deliveryThread;

    private final ExecutorService delivery = Executors.newSingleThreadExecutor(task -> {
        deliveryThread = new Thread(task, "EventMgr");
        deliveryThread.setDaemon(true);
        return deliveryThread;
    });

    public void registerEventHandler(EventHandler handler, String channel)
    {
        handlers.computeIfAbsent(channel, c -> new CopyOnWriteArrayList<>()).add(handler);
    }

    /** Delivers the event to every handler of the channel in the event manager's thread (an event that a handler
        sends there is delivered at once). */
    public void distributeAsyncEvent(Serializable event, String channel) throws IOException
    {
        Runnable deliver = () -> {
            for (EventHandler handler : handlers.getOrDefault(channel, List.of()))
            {
                try
                {
                    handler.handleEvent(event, channel);
                }
                catch(Exception e)
                {
                    Logger.error(this, "The handler {} failed on the event {} of channel {}", handler, event, channel, e);
                }
            }
        };
        if (Thread.currentThread() == deliveryThread)
        {
            deliver.run();
            return;
        }
        try
        {
            delivery.submit(deliver).get();
        }
        catch(InterruptedException e)
        {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        catch(ExecutionException e)
        {
            throw new IOException(e.getCause());
        }
    }

    /** Hands the event to every handler of the channel, in the sender's thread. */
    public void distributeEvent(Serializable event, String channel) throws IOException
    {
        for (EventHandler handler : handlers.getOrDefault(channel, List.of()))
        {
            handler.handleEvent(event, channel);
        }
    }
}
