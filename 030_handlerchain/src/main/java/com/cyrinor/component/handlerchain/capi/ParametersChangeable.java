package com.cyrinor.component.handlerchain.capi;

import java.util.Map;

/**
 * Interface for parameters with change operations.
 */
public interface ParametersChangeable extends Parameters {

    /**
     * Adds a certain parameter to an instance.
     * 
     * @param parameterName
     *            name of the new parameter, must comply with {@link java.util.Objects#requireNonNull(Object)}
     * @param value
     *            parameter value
     */
    void addParameter(String parameterName, Object value);

    /**
     * Adds a collection of parameters to this interface.
     * 
     * @param parameters
     *            map of parameters to be used, must comply with {@link java.util.Objects#requireNonNull(Object)}
     */
    void addParameters(final Map<String, Object> parameters);
}
