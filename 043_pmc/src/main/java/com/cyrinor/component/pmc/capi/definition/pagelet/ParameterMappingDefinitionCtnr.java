package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.ICoreElement;
import com.cyrinor.beehive.emf.core.Parameter;

import org.eclipse.emf.common.util.EList;

/**
 * A parameter mapping definition container allows the definition of parameter mappings to map from one definition context to
 * another one or from an outer parameter definitoion to a target parameter definition.
 * 
 */
public interface ParameterMappingDefinitionCtnr<S extends Parameter, T extends Parameter> extends ICoreElement
{
    /**
     * Returns the list of parameter mappings.
     * 
     * @return The parameter mappings.
     */
    public EList<ParameterMappingDefinition<S, T>> getParameterMappings();
}
