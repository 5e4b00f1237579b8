package com.cyrinor.component.handlerchain.capi.impl;

import com.cyrinor.component.handlerchain.capi.ParametersChangeable;

import java.util.Map;
import java.util.Objects;

/**
 * Default implementation of {@link ParametersChangeable}: parameters that can be added to, for contexts and results.
 */
public class ParametersChangeableImpl extends ParametersImpl implements ParametersChangeable
{
    @Override
    public void addParameter(String parameterName, Object value)
    {
        // Only the name is checked. The value is stored as given, and a name already present takes
        // the new value.
        Objects.requireNonNull(parameterName);
        parameters.put(parameterName, value);
    }

    @Override
    public void addParameters(Map<String, Object> parameters)
    {
        Objects.requireNonNull(parameters);
        // A null map is refused up front. Its entries replace parameters of the same name.
        this.parameters.putAll(parameters);
    }
}
