package com.cyrinor.component.pmc.capi.pagelet.configuration;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

import java.util.Map;

/**
 * Pagelet interface representing the pagelet configuration parameter access and overloading functions, which exist for pagelets, parameter
 * containers (HasParameters) and entrypoints in the same way.
 * 
 */
public interface ParameterContainerOverloadingInfo
{
    /**
     * Queries the resolved configuration parameter value for the given parameter name and locale. The evaluation follows these rules (descending priority):
     * 1. CP of current configuration level (model? differ between draft and online?) without locale restriction 
     * 2. CP of current configuration level (model? differ between draft and online?) with given locale (or default locale). 
     *    CP value of the default locale of the current configuration level has a higher priority than CP value of the same level with explicit request locale.
     * 3. property defaults
     * 4. property defaults of the default locale
     *
     * @param name Name of the configuration parameter
     * @param locale Locale to match
     * @return Resolved value or null
     */
    Object resolveConfigurationParameterValue(String name, LocaleInformation locale);

    /**
     * Resolves all configuration parameter values for this (or all levels) and the given locale (or all locales). 
     * Uses the same resolution functionality calling 
     * <pre>{@code
     * resolveConfigurationParameterValue(param.getName(),locale);
     * }</pre>
     * for every parameter. This is reliable for every kind of query, but not very performant (lots of NC reads and rule processings).
     * 
     * @param allLevels all configuration parameter overlay levels shall be included if true, only the own level if false
     * @param locale locale to use in resolution
     * @return the resolved parameter map or an empty map.
     */
    Map<String, Object> resolveAllConfigurationParameterValues(boolean allLevels, LocaleInformation locale);
    
    /**
     * Returns the ParameterOverloadingInfo for a given parameter, containig all information about available parameter values and provides the final value provided by overriding.
     * @param parameter parameter to inspect for
     * @param locale locale to match
     * @return the {@link ParameterOverloadingInfo} object
     */
    ParameterOverloadingInfo getOverloadingInfo(String parameter, LocaleInformation locale);
}
