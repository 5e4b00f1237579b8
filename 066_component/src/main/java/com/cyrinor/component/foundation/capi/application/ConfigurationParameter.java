package com.cyrinor.component.foundation.capi.application;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A parameter that configures an object, such as a condition: its name, the class of its value, and how a
 * configuration form checks and shows the value (validators with their properties, formatter, error
 * message key).
 */
public class ConfigurationParameter
{
    private final String name;
    private final String type;
    /**
     * Null when the two-argument constructor is used, as are formatter and errorKey; readers must
     * allow for that.
     */
    private Map<String, ? extends Map<String, String>> validators;
    private String formatter;
    private String errorKey;
    /**
     * Never null; empty until addField is called. Fields are kept in the order they were added.
     */
    private final List<ConfigurationParameter> fields = new ArrayList<>();

    public ConfigurationParameter(String name, String type)
    {
        this.name = name;
        this.type = type;
    }

    public ConfigurationParameter(String name, String type, Map<String, ? extends Map<String, String>> validators,
                    String formatter, String errorKey)
    {
        this(name, type);
        this.validators = validators;
        this.formatter = formatter;
        this.errorKey = errorKey;
    }

    public String getName()
    {
        return name;
    }

    public String getType()
    {
        return type;
    }

    public Map<String, ? extends Map<String, String>> getValidators()
    {
        return validators;
    }

    public String getFormatter()
    {
        return formatter;
    }

    public String getErrorKey()
    {
        return errorKey;
    }

    /**
     * Adds an input field of this parameter (e.g. the value and the currency of a money parameter).
     */
    public void addField(ConfigurationParameter field)
    {
        fields.add(field);
    }

    public List<ConfigurationParameter> getFields()
    {
        // The live list, so changes to it change this parameter.
        return fields;
    }

    @Override
    public String toString()
    {
        // For example "Money:com.cyrinor.beehive.foundation.quantity.Money".
        return name + ":" + type;
    }
}
