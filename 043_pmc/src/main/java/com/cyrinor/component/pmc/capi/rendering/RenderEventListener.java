package com.cyrinor.component.pmc.capi.rendering;

/**
 * Listeners are Comparable so that handlers can sort each per-class list; getPriority is available
 * for that ordering.
 */
public interface RenderEventListener<T> extends Comparable<RenderEventListener<T>>
{
    void notifyRendering(RenderEvent<T> renderEvent);

    int getPriority();

    void setPriority(int priority);

    /**
     * These listeners can only be bound to class of a RenderEntity. This is the same class the listener handles!
     * 
     * @return Class<T> the class of T
     */
    Class<T> getRenderedClass();
}
