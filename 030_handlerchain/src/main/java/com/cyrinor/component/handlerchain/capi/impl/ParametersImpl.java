package com.cyrinor.component.handlerchain.capi.impl;

import com.cyrinor.component.handlerchain.capi.Parameters;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Default Implementation of interface {@link Parameters}.
 */
public class ParametersImpl implements Parameters {

    protected Map<String, Object> parameters;

    /**
     * Naked Constructor
     */
    public ParametersImpl() {
        this.parameters = new HashMap<>();
    }

    /**
     * Copies given Parameters into internal data storage.
     *
     * @param parameters the parameters to be copied into this object.
     */
    public ParametersImpl(Map<String, Object> parameters) {
        // Copies the given map, so later changes to the caller's map are not seen; a null map
        // throws.
        this.parameters = new HashMap<>(parameters);
    }

    @Override
    public Collection<String> getParameterNames() {
        return Collections.unmodifiableSet(parameters.keySet());
    }

    @Override
    public Map<String, Object> getParameters() {
        return Collections.unmodifiableMap(parameters);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getParameter(String name) {
        // Unchecked cast; a wrong target type fails at the caller's assignment, and a missing name
        // returns null.
        return (T) parameters.get(name);
    }
}
