package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.ICoreElement;

import org.eclipse.emf.common.util.EList;

/**
 * {@link ConfigurationParameterDefinitionCtnr} is used as an abstract base interface for all model elements which are
 * able to have references to {@link ConfigurationParameterDefinition}s.
 * 
 */
public interface ConfigurationParameterDefinitionCtnr extends ICoreElement
{
    /**
     * Returns the configuration parameter definitions held by this container, as an EMF list.
     */
    public EList<ConfigurationParameterDefinition> getConfigurationParameterDefinitions();

    /**
     * Looks up a configuration parameter definition by its simple name.
     */
    public ConfigurationParameterDefinition getConfigurationParameterDefinitionByName(String name);

    /**
     * Looks up a configuration parameter definition by its qualified name rather than its simple
     * name.
     */
    public ConfigurationParameterDefinition getConfigurationParameterDefinitionByQualifiedName(String name);
}
