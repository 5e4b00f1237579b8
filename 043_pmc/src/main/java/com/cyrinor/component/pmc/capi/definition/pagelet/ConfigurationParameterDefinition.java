package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.LocalizableString;
import com.cyrinor.beehive.emf.core.NameableElement;
import com.cyrinor.beehive.emf.core.Parameter;
import com.cyrinor.beehive.emf.core.ParameterValueBinding;
import com.cyrinor.beehive.emf.core.ParametersBindingElement;

import java.util.Map;

/**
 * Any pagelet may contain configuration parameters. Basically, this attributes define user defined properties which are
 * being rendered in the storefront according to their type.
 * 
 */
public interface ConfigurationParameterDefinition extends Parameter, NameableElement, ParametersBindingElement<Parameter, ParameterValueBinding<Parameter>>
{
    /**
     * A flag indicating if the configuration parameter's value is localizable. If this flag is set, the
     * configuration parameter's default value is a {@code LocalizableString} having different default values
     * per locale.
     * 
     * @return the flag which indicates if the configuration parameter's value is localizable.
     */
    public boolean isLocalizable();

    /**
     * Sets the flag indicating if the configuration parameter's value is localizable.
     * 
     * @param localizable the flag which indicates if the configuration parameter's value is localizable.
     */
    public void setLocalizable(boolean localizable);

    /**
     * A flag indication that the configuration parameter is visible to the preview facility. Visible configuration
     * parameters can be changed by the user in the preview facility.
     * 
     * @return the flag indicating if the configuration parameter is visible.
     */
    public boolean isVisible();

    /**
     * Sets the flag indicating if the configuration parameter is visible.
     * 
     * @param visible the flag indicating if the configuration parameter is visible.
     */
    public void setVisible(boolean visible);

    /**
     * A flag which indicates whether the configuration parameter's value is a multiple valued one. Multiple
     * configuration parameters are implemented in the sense of attribute definitions.
     * 
     * @return the flag indicating if the configuration parameter's value is a multiple valued one.
     */
    public boolean isMultiple();

    /**
     * Sets the flag which indicates whether the configuration parameter's value is a multiple valued one.
     * 
     * @param multiple the flag which indicates whether the configuration parameter's value is a multiple valued one.
     */
    public void setMultiple(boolean multiple);

    /**
     * The default of this template configuration parameter. Default values can be locale specific if the
     * template definition has the value type {@link LocalizableString}.
     * 
     * @return the default value.
     */
    public LocalizableString getDefaultValue();

    /**
     * Sets the default value of this configuration parameter. Default values can be locale specific if the
     * template definition has the value type {@link LocalizableString}.
     * 
     * @param defaultValue the default value.
     */
    public void setDefaultValue(LocalizableString defaultValue);

    /**
     * The reference to the type of this configuration parameter definition. This attribute is a String having
     * a fully qualified information of the referenced type. The type referenced here must be a defined type
     * in the type system available to the heyel context.
     * 
     * @return the type reference.
     */
    public String getTypeReference();

    /**
     * Sets the type reference. The type reference has to be a fully qualified information of the type.
     * 
     * @param typeReference the type reference.
     */
    public void setTypeReference(String typeReference);

    /**
     * A reference to a parent element containing a set of configuration parameter definitions.
     * 
     * @return the reference.
     */
    public ConfigurationParameterDefinitionCtnr getConfigurationParameterDefinitionCtnr();

    /**
     * Returns the parameter value bindings of this configuration parameter definition as a map.
     * 
     * @return map of parameter value bindings.
     */
    public Map<String, ParameterValueBinding<Parameter>> getParameterValueBindingsAsMap();

}
