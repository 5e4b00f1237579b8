/*
 * Creates render events and passes them to one of two handlers, a local one and a remote one, both
 * looked up once at construction from the component manager. Callers build an event with
 * createRenderEvent and then hand it to fireRenderEvent or fireRemoteRenderEvent; the manager
 * keeps no other state.
 */
package com.cyrinor.component.pmc.internal.rendering;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.component.pmc.capi.rendering.RemoteRenderEventHandler;
import com.cyrinor.component.pmc.capi.rendering.RenderEntity;
import com.cyrinor.component.pmc.capi.rendering.RenderEvent;
import com.cyrinor.component.pmc.capi.rendering.RenderEventHandler;
import com.cyrinor.component.pmc.capi.rendering.RenderEventMgr;
import com.cyrinor.component.pmc.capi.rendering.RenderProcessState;

import java.util.Map;

import javax.inject.Inject;

/**
 * The default implementation of the RenderEvent manager.
 */
public class RenderEventMgrImpl implements RenderEventMgr
{

    private final RenderEventHandler renderEventHandler;
    private final RemoteRenderEventHandler remoteRenderEventHandler;

    /**
     * The constructor.
     * 
     * @param componentMgr
     *            the component manager.
     */
    @Inject
    public RenderEventMgrImpl(final ComponentMgr componentMgr)
    {
        // Both handlers are looked up by global component name and cast; a component of another
        // type fails here with a ClassCastException, at construction rather than when an event is
        // fired.
        renderEventHandler = (RenderEventHandler) componentMgr.getGlobalComponentInstance("renderEventHandler");
        remoteRenderEventHandler = (RemoteRenderEventHandler) componentMgr
                        .getGlobalComponentInstance("remoteRenderEventHandler");
    }

    @Override
    public <T> RenderEvent<T> createRenderEvent(final RenderEntity<T> renderEntity, final RenderProcessState renderProcessState,
                    final Map<String, Object> contextData)
    {
        final RenderEvent<T> renderEvent = new RenderEventImpl<T>(renderEntity, renderProcessState, contextData);
        return renderEvent;
    }

    @Override
    public <T> void fireRenderEvent(final RenderEvent<T> renderEvent)
    {
        renderEventHandler.handleRenderEvent(renderEvent);
    }

    @Override
    public <T> void fireRemoteRenderEvent(final RenderEvent<T> renderEvent)
    {
        remoteRenderEventHandler.handleRenderEvent(renderEvent);
    }

}
