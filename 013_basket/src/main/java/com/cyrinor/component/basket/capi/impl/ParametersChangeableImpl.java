/*
 * Adds writing to the parameters map inherited from ParametersImpl and creates the map on first
 * use, so a parameters object that started with none can still take entries.
 */
package com.cyrinor.component.basket.capi.impl;

import com.cyrinor.component.basket.capi.ParametersChangeable;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Implementation of {@link ParametersChangeable}: parameters that can be added to.
 */
public class ParametersChangeableImpl extends ParametersImpl implements ParametersChangeable
{
    @Override
    public <T> void addParameter(String name, T value)
    {
        // Null names are refused at once; null values are stored, since HashMap accepts them.
        Objects.requireNonNull(name);
        if (parameters == null)
        {
            parameters = new HashMap<>();
        }
        parameters.put(name, value);
    }

    @Override
    public <T> void addParameters(Map<String, ? extends Object> parameters)
    {
        Objects.requireNonNull(parameters);
        // Each entry goes through addParameter, so the map is created if needed; a null key among
        // the entries throws partway, after the earlier entries are stored.
        parameters.forEach(this::addParameter);
    }
}
