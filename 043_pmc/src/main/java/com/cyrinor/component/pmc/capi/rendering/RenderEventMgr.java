package com.cyrinor.component.pmc.capi.rendering;

import com.cyrinor.beehive.core.capi.common.Manager;

import java.util.Map;

public interface RenderEventMgr extends Manager
{
    /**
     * Name under which the manager is looked up in the registry.
     */
    String REGISTRY_NAME = "com.cyrinor.component.pmc.capi.rendering.RenderEventMgr";

    <T> RenderEvent<T> createRenderEvent(RenderEntity<T> renderEntity, RenderProcessState renderProcessState, Map<String, Object> contextData);

    /**
     * Raise render event if render event listeners are available.
     * 
     * @param renderEvent
     *            the render event to be fired
     */
    <T> void fireRenderEvent(RenderEvent<T> renderEvent);

    /**
     * Raise the remote render event if access to the rendering node is needed.
     * 
     * @param renderEvent
     */
    <T> void fireRemoteRenderEvent(RenderEvent<T> renderEvent);
}
