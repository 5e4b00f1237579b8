package com.cyrinor.component.pmc.capi.definition.pagelet;

import org.eclipse.emf.common.util.EList;

/**
 * A list parameter definition hosts a list of parameters which can be edited in a repeated way via placeholders.
 * 
 */
public interface ListParameterDefinition extends ConfigurationParameterDefinition
{
    /**
     * Returns a list of all parameters contained in this list.
     * 
     * @return List of parameter definitions.
     */
    public EList<ConfigurationParameterDefinition> getParameterDefinitions();

}
