/*
 * Holds the entity being rendered, the stage of the render process and a mutable map of context
 * data that handlers can read and add to. The locale is not stored; each call reads it from the
 * current request.
 */
package com.cyrinor.component.pmc.internal.rendering;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.component.pmc.capi.rendering.RenderEntity;
import com.cyrinor.component.pmc.capi.rendering.RenderEvent;
import com.cyrinor.component.pmc.capi.rendering.RenderProcessState;

import java.util.HashMap;
import java.util.Map;

/**
 * A {@link RenderEvent} implementation.
 * 
 * @param <T>
 *            The type of the object describing the content to render.
 */
public class RenderEventImpl<T> implements RenderEvent<T>
{

    private RenderEntity<T> renderEntity = null;
    /**
     * This default is always overwritten by the constructor, which assigns whatever state it is
     * passed, null included.
     */
    private RenderProcessState state = RenderProcessState.PRE_RENDERING;

    private Map<String, Object> contextData = new HashMap<String, Object>();

    public RenderEventImpl(final RenderEntity<T> renderEntity, final RenderProcessState renderProcessState, final Map<String, Object> contextData)
    {
        this.renderEntity = renderEntity;
        this.state = renderProcessState;

        // The caller's entries are copied into this event's own HashMap, so later setContextData
        // calls do not change the caller's map; a null map leaves the context empty.
        if (contextData != null)
        {
            this.contextData.putAll(contextData);
        }
    }

    @Override
    public Object getContextData(final String key)
    {
        return this.contextData.get(key);
    }

    @Override
    public void setContextData(final String key, final Object value)
    {
        this.contextData.put(key, value);
    }

    @Override
    public RenderEntity<T> getRenderEntity()
    {
        return this.renderEntity;
    }

    @Override
    public RenderProcessState getRenderProcessState()
    {
        return this.state;
    }

    @Override
    public LocaleInformation getLocale()
    {
        return Request.getCurrent().getLocale();
    }

}
