package com.cyrinor.component.pmc.capi.definition.pagelet;

/**
 * Handles the conversion of simple {@link ConfigurationParameterDefinition}s (e.g. string or json based) to typed known values by evaluating
 * the according {@link TypeAliasRegistry}. Such a value converter will be kept in the {@link CoreValueConversionManagement} for later use.
 * 
 * @param <T> is the value handled by this handler.
 */
public interface ParameterValueHandler<T>
{
    /**
     * Returns the deserialized representation in the programming language of the target type T.
     * 
     * @param serialized the serialized representation of the value to be deserialized.
     * @return the deserialized representation.
     */
    public T getDeserialized(String serialized);

    /**
     * Serializes the value as a string. This value then has to be deserialized with a call of {@link #getDeserialized(String)}.
     * 
     * @param value the value to serialize.
     * @return the serialized value.
     */
    public String getSerialized(T value);

    /**
     * Returns the implementation class of type T. This value is a generic reference to the implementation of the
     * {@link ParameterValueHandler}. There is a one to one relation between the implementation and the use in the core element
     * implementation.
     * 
     * @return type of the value handled by this handler.
     */
    public Class<T> getConfigurationParameterValueType();

    /**
     * Returns the deserialized representation in the programming language of the target type T.
     * <p>
     * the provided {@link ConfigurationParameterDefinition} serves as a context for this computation and the reference resolution.
     * </p>
     * 
     * @param serialized the serialized representation of the value to be deserialized.
     * @param parameterDefinition the {@link ConfigurationParameterDefinition} to use as context.
     * @return the deserialized representation.
     */
    public T getDeserialized(String serialized, ConfigurationParameterDefinition parameterDefinition);
}
