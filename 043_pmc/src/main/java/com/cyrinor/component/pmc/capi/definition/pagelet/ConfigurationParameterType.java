package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.BaseElement;
import com.cyrinor.beehive.emf.core.GroupableElement;
import com.cyrinor.beehive.emf.core.Parameter;
import com.cyrinor.beehive.emf.core.ParameterizedElement;
import com.cyrinor.beehive.emf.core.TypedElement;

import java.util.Map;

/**
 * Any {@link ConfigurationParameterDefinition} may define a type by setting its attribute
 * {@link ConfigurationParameterDefinition#getTypeReference()}. To be able to separate arbitrary Java types and these
 * defined in configuration parameter definitons a configuration parameter type may be defined by conifguration parameters.
 * Each configuration parameter defined by this configuration parameter type must have the value
 * {@link com.cyrinor.component.pmc.internal.value.ConfigurationParameterAttributeValueHandler} registred in the
 * repository {@link ValueHandlerRegistry} of the {@link ValueConversionManager}. This value handler then reads all
 * configuration parameters defined by its related configuration parameter type.
 * 
 */
public interface ConfigurationParameterType extends BaseElement, GroupableElement, TypedElement, ParameterizedElement<Parameter>, TypeAliasCtnr<ConfigurationParameterType>
{

    /**
     * Returns the value handler used to convert the serialized string into the type to be used programatically. The value
     * handler must be registered in the according {@link ValueHandlerRegistry} as the value type will be extracted out of
     * the value handler.
     * 
     * @return The value handler.
     */
    public String getValueHandler();

    /**
     * Sets the value handler.
     * 
     * @param valueHandler The value handler to set.
     */
    public void setValueHandler(String valueHandler);

    /**
     * Returns the type handler in charge of converting the types serialized for this configuration parameter type. Note that
     * this attribute returns {@code null} if {@link #getValueHandler()} is not a valid type referencing
     * a value handler being registered at application level (see {@link ValueHandlerRegistry}).
     * 
     * @return The type handler.
     */
    public <T> ParameterValueHandler<T> getParameterValueHandler();

    /**
     * Returns additional parameters specified for this type alias.
     * 
     * @return list of additional parameters.
     */
    public Map<String, Parameter> getAdditionalParametersAsMap();

}
