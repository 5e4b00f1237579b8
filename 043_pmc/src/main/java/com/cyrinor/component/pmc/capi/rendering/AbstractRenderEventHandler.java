/*
 * Dispatches render events to listeners grouped by the class they render. addListener files each
 * listener under the value of its getRenderedClass and keeps that group sorted by the listeners'
 * compareTo. handleRenderEvent takes the event's render object and notifies, in group order, every
 * listener whose registered class is the object's own class, a superclass or an interface of it.
 * Both methods share one plain HashMap, and this class does no synchronization around it.
 */
package com.cyrinor.component.pmc.capi.rendering;

import com.cyrinor.beehive.core.capi.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This is a helper for the handling of render events.
 * 
 * 
 */
public abstract class AbstractRenderEventHandler
{
    /**
     * Maps each rendered class to its listeners; the list for a class is created on the first add
     * for that class.
     */
    private Map<Class<?>, List<RenderEventListener>> listenerMapping = new HashMap<>();

    /**
     * Registers a {@link RenderEventListener} for the class specified by this listener.
     * 
     * @param listener
     *            the listener for the rendered Java class.
     */
    public void addListener(RenderEventListener listener)
    {
        Class<?> renderedClass = listener.getRenderedClass();
        List<RenderEventListener> listeners = listenerMapping.get(renderedClass);
        if (listeners == null)
        {
            listeners = new ArrayList<RenderEventListener>();
            listenerMapping.put(renderedClass, listeners);
        }
        listeners.add(listener);
        // Sorting after every add makes notification order follow the listeners' compareTo rather
        // than the order in which they were registered.
        Collections.sort(listeners);
    }

    /**
     * Delegates the context of the render event to all the registered liseners. The listeners are distinguished by the classes of their attached render
     * object.
     * 
     * @param renderEvent
     */
    public void handleRenderEvent(RenderEvent<?> renderEvent)
    {
        // A missing entity or a missing render object only logs a warning, and no listener is
        // notified.
        RenderEntity<?> renderEntity = renderEvent.getRenderEntity();
        if (renderEntity != null)
        {
            Object renderObject = renderEntity.getRenderObject();
            if (renderObject == null)
            {
                Logger.warn(this, "No need to process render event '{}' as no render object was attached.", renderEntity.getId());
                return;
            }
            Class<?> objectClass = renderObject.getClass();
            Set<Class<?>> registeredClasses = listenerMapping.keySet();
            Iterator<Class<?>> rClsIterator = registeredClasses.iterator();
            while (rClsIterator.hasNext())
            {
                Class<?> rCls = rClsIterator.next();
                // Supertypes match as well: for an object of class B extending A, the listeners
                // registered for A and for B both run, each group in sorted order, but the groups
                // come in HashMap key order, which is unspecified.
                if (rCls.isAssignableFrom(objectClass))
                {
                    List<RenderEventListener> listeners = listenerMapping.get(rCls);
                    if (listeners != null)
                    {
                        Logger.debug(this, "Processing all render event listeners for class {}.", objectClass);
                        Iterator<RenderEventListener> listenerIterator = listeners.iterator();
                        while (listenerIterator.hasNext())
                        {
                            RenderEventListener listener = listenerIterator.next();
                            Logger.debug(this, "Notifying render event listener: {}.", listener.getClass());
                            listener.notifyRendering(renderEvent);
                        }
                    }
                    else
                    {
                        Logger.warn(this, "No need to process render event {} as no listener is registered for class {}.", renderEntity.getId(),
                                        objectClass);
                    }
                }
            }
        }
        else
        {
            Logger.warn(this, "No need to process render event as no render entity was attached.");
        }
    }
}
