package com.cyrinor.component.basket.capi;

import java.util.Map;

/**
 * Interface to add parameters to the object.
 *
 */
public interface ParametersChangeable extends Parameters {
    /**
     * Adds a new parameter to the result.
     *
     * @param name the name of the parameter
     * @param value the parameters value
     */
    <T> void addParameter(String name, T value);

    /**
     * Adds new parameters to the result.
     *
     * @param parameters new parameters
     */
    <T> void addParameters(Map<String, ? extends Object> parameters);
}
