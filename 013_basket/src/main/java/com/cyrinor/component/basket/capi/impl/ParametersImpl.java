/*
 * Gives read-only access to a name-to-value parameter map that subclasses fill through the
 * protected field. Each accessor treats a null map as empty, and the returned map and name views
 * cannot be modified.
 */
package com.cyrinor.component.basket.capi.impl;

import com.cyrinor.component.basket.capi.Parameters;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Implementation of {@link Parameters}.
 */
public class ParametersImpl implements Parameters
{
    /**
     * Internal parameters representation
     */
    protected Map<String, Object> parameters;

    @Override
    public Collection<String> getParameterNames()
    {
        if (parameters == null)
        {
            return Collections.emptyList();
        }

        return Collections.unmodifiableSet(parameters.keySet());
    }

    @Override
    public Map<String, ? extends Object> getParameters()
    {
        if (parameters == null)
        {
            return Collections.emptyMap();
        }

        return Collections.unmodifiableMap(parameters);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getParameter(String name)
    {
        if (parameters == null)
        {
            return null;
        }
        // The cast is unchecked: a caller expecting the wrong type gets a ClassCastException at
        // its own assignment, not here. An unknown name yields null.
        return (T) parameters.get(name);
    }

}
