package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.ICoreElement;
import com.cyrinor.beehive.emf.core.Parameter;

/**
 * A parameter mapping definitions provides a simple mapping from one parameter definition to a target parameter
 * definition. An additional value transformation can be applied when the value is set at the target parameter.
 * 
 */
public interface ParameterMappingDefinition<S extends Parameter, T extends Parameter> extends ICoreElement
{

    /**
     * A relative path to access the source parameter value from.
     * 
     * @return The ralative path to fetch the value from.
     */
    public String getSource();

    /**
     * Sets the relative path to access the value from.
     * 
     * @param path The relative path to fetch the value from.
     */
    public void setSource(String path);

    /**
     * The relative path of the target accessor on application of the value.
     * 
     * @return The relative path of the target accessor.
     */
    public String getTarget();

    /**
     * Sets the relative path of the target accessor.
     * 
     * @param path The relative path of the target accessor.
     */
    public void setTarget(String path);

}
