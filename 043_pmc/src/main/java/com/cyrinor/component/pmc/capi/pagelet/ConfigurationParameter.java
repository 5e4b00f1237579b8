package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterType;

/**
 * A single Configuration Parameter of a Pagelet.
 * <p>
 * The Configuration Parameter holds the actual value.
 */
public interface ConfigurationParameter extends ExtensibleObject
{
    /**
     * Returns the Configuration Parameter Definition linked to this Configuration Parameter
     * 
     * @return the Configuration Parameter Definition
     */
    ConfigurationParameterDefinition getConfigurationParameterDefinition();

    /**
     * Returns the value of the Configuration Parameter for the default LocaleInformation.
     * The value may be a multiple or a single value depending on the Configuration Parameter
     * Definition.
     * 
     * @return value of the Configuration Parameter
     * @see {@link com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition}
     */
    Object getValue();

    /**
     * Returns the Parameter Value for locale
     * 
     * @param locale the localeinformation for the value
     * @return the value as Object
     */
    Object getValue(LocaleInformation locale);

    /**
     * Returns the type of this Configuration Parameter
     */
    ConfigurationParameterType getConfigurationParameterType();

    /**
     * Returns true if Configuration Parameter is overloaded
     * 
     * @param locale Request Locale
     * 
     * @return true or false
     */
    boolean isOverloading(LocaleInformation locale);

    /**
     * Overloads the Configuration Parameter for the locale
     * 
     * @param value Value, which will be set
     * @param locale locale string
     */
    void setOverloadingValue(Object value, LocaleInformation locale);

    /**
     * Set Configuration Parameter in inherit mode
     * 
     * @param locale locale string
     */
    void setInheriting(LocaleInformation locale);

    /**
     * Name of the parameter as used in log output such as the completeness check.
     */
    String getName();

    /**
     * Returns the qualified name of the corresponding {@link ConfigurationParameterDefinition}
     */
    String getDefinitionQualifiedName();

    /**
     * 
     * @return id of the resourceset this parameter was created in.
     */
    String getResourceSetId();

    /**
     * Returns the type of the corresponding {@link ConfigurationParameterDefinition}
     * 
     * @return the type
     */
    int getType();

    /**
     * @return true when the Configuration Parameter has local overrides for at least one locale.
     */
    boolean isLocalized();
    
    /**
     * The owning container, a pagelet or slot holding this parameter.
     */
    public ConfigurationParameterCtnr getConfigurationParameterCtnr();
    
    /**
     * Rebinds the parameter to another container.
     */
    public void setConfigurationParameterCtnr(ConfigurationParameterCtnr element);
}
