/*
 * Carries an id, the object being rendered and a mutable map of context data for one render event.
 */
package com.cyrinor.component.pmc.capi.rendering;

import java.util.HashMap;
import java.util.Map;

public class RenderEntity<T>
{
    private String id = null;
    private T renderObject = null;
    private Map<String, Object> contextData = new HashMap<String, Object>();

    public RenderEntity(String id, T renderObject, Map<String, Object> contextData)
    {
        this.id = id;
        this.renderObject = renderObject;
        if (contextData != null)
        {
            // Copies the given entries, so later changes to the caller's map do not reach this
            // entity; a null map leaves the context empty.
            this.contextData.putAll(contextData);
        }
    }

    public String getId()
    {
        return this.id;
    }

    public T getRenderObject()
    {
        return this.renderObject;
    }

    public Object getContextData(String key)
    {
        return this.contextData.get(key);
    }

    public void setContextData(String key, Object value)
    {
        this.contextData.put(key, value);
    }
}
