package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.pagelet.configuration.ParameterContainerOverloadingInfo;

import java.util.Iterator;
import java.util.Map;

/**
 * Holder of configuration parameters; pagelets and derived pagelets both extend it, and its
 * parameters are described by a definition container.
 */
public interface ConfigurationParameterCtnr extends ExtensibleObject
{

    /**
     * Returns the Configuration Parameter with defined name out of Pagelet, resolve optional inheritance
     * 
     * @return Configuration Parameter
     */
    ConfigurationParameter getConfigurationParameter(String definitionQualifiedName);

    /**
     * Map keyed by parameter name, giving lookup without iterating the parameters.
     */
    Map<String, ConfigurationParameter> getConfigurationParametersAsMap();

    /**
     * Returns the Configuration Parameter Definition container of this instance.
     */

    ConfigurationParameterDefinitionCtnr getConfigurationParameterDefinitionCtnr();

    /**
     * Returns the parent container of this instance.
     */

    public ConfigurationParameterCtnr getParentContainer();

    /**
     * Describes which parameters of this container are overloaded per locale.
     */
    ParameterContainerOverloadingInfo getOverloadingInfo();

    /**
     * Returns the qualified name of the corresponding Pagelet Definition.
     */
    String getDefinitionQualifiedName();

    /**
     * 
     * @return id of the resourceset this pagelet was created in.
     */
    String getResourceSetId();

    /**
     * Membership test on the container's own parameter relation.
     */
    public boolean isInConfigurationParameters(ConfigurationParameter anElement);

    /**
     * Count of this container's own parameters.
     */
    public int getConfigurationParametersCount();

    /**
     * Iterates this container's own parameters.
     */
    public Iterator<ConfigurationParameter> createConfigurationParametersIterator();

}
