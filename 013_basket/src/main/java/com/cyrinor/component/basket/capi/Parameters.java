package com.cyrinor.component.basket.capi;

import java.util.Collection;
import java.util.Map;

/**
 * Interface to get the parameters from the object.
 *
 */
public interface Parameters
{
    /**
     * Returns the names of all parameters.
     *
     * @return the names
     */
    Collection<String> getParameterNames();

    /**
     * Returns a parameters list.
     *
     * @return a parameter list
     */
    Map<String, ? extends Object> getParameters();

    /**
     * Returns the parameters value.
     *
     * @param name the name of the parameter
     * @return the parameter value
     */
    <T> T getParameter(String name);
}
