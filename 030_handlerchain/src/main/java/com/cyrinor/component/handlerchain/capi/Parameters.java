package com.cyrinor.component.handlerchain.capi;

import java.util.Collection;
import java.util.Map;

/**
 * Interface for parameters, both for {@link HandlerResult} and for {@link Context}.
 */
public interface Parameters {

    /**
     * Returns a collection of all registered parameter names. Note: Each name string must not be {@code null}.
     *
     * @return collection of names of registered parameters
     */
    Collection<String> getParameterNames();

    /**
     * Retrieves a map representation of all current parameters. Note: Each entries key/value pair must not be
     * {@code null}. {@link java.util.Collections#unmodifiableMap(Map)} may be used for the returned {@link Map}.
     *
     * @return map of current parameters.
     */
    Map<String, Object> getParameters();

    /**
     * Extracts a certain parameter (value).
     * 
     * @param <T>
     *            paramter return type
     * @param parameterName
     *            name of the parameter to be retrieved
     * @return a parameter object
     */
    <T> T getParameter(String parameterName);
}
