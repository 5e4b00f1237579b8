package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.ICoreElement;
import com.cyrinor.beehive.emf.core.Parameter;

import org.eclipse.emf.common.util.EList;

/**
 * A {@link ConfigurationParameterMappingDefinitionCtnr} provides the ability to model simple cardinality preserving mappings
 * from one parameter definition to an other parameter definition. Additionally, specific value transformations can be
 * applied when fetching the value from the source parameter when setting the target parameter.
 * 
 */
public interface ConfigurationParameterMappingDefinitionCtnr<S extends ConfigurationParameterDefinition, T extends Parameter> extends ICoreElement
{
    /**
     * Returns the mappings whose sources are configuration parameter definitions of type S and
     * whose targets are parameters of type T.
     */
    public EList<ParameterMappingDefinition<S, T>> getConfigurationMappings();
}
