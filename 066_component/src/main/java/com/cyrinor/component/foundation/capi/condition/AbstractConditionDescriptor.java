package com.cyrinor.component.foundation.capi.condition;

import com.cyrinor.component.foundation.capi.application.ConfigurationParameter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the condition descriptors: the ID and type of the kind of condition, the templates and pipeline
 * that configure and show it, the class of the object that it tests, whether it is an operator, and its
 * configuration parameters.
 */
public abstract class AbstractConditionDescriptor implements ConditionDescriptor
{
    protected final String id;
    protected final String type;
    protected String configTemplate;
    protected String configErrorTemplate;
    protected String configPipeline;
    protected String displayTemplate;
    protected Class<?> targetClass;
    protected boolean operator;
    protected List<ConfigurationParameter> parameters = new ArrayList<>();

    protected AbstractConditionDescriptor(String id, String type)
    {
        this.id = id;
        this.type = type;
    }

    @Override
    public String getID()
    {
        return id;
    }

    @Override
    public String getType()
    {
        return type;
    }

    /** The name is the ID of the kind of condition. */
    @Override
    public String getName()
    {
        return id;
    }

    @Override
    public boolean getNameNull()
    {
        return getName() == null;
    }

    @Override
    public boolean isOperator()
    {
        return operator;
    }

    public Class<?> getTargetClass()
    {
        return targetClass;
    }

    public String getConfigTemplate()
    {
        return configTemplate;
    }

    public String getConfigErrorTemplate()
    {
        return configErrorTemplate;
    }

    public String getConfigPipeline()
    {
        return configPipeline;
    }

    public String getDisplayTemplate()
    {
        return displayTemplate;
    }

    public List<ConfigurationParameter> getParameters()
    {
        return parameters;
    }

    /**
     * Adds a configuration parameter: its name, value class, the validators (by name, with their
     * properties) and formatter of its form field, and the key of its error message.
     */
    protected ConfigurationParameter addParameter(String name, String valueType,
                    Map<String, ? extends Map<String, String>> validators, String formatter, String formatterParameter,
                    String errorKey)
    {
        ConfigurationParameter parameter = new ConfigurationParameter(name, valueType, validators, formatter, errorKey);
        parameters.add(parameter);
        return parameter;
    }

    protected ConfigurationParameter addParameter(String name, String valueType,
                    Map<String, ? extends Map<String, String>> validators, String errorKey)
    {
        return addParameter(name, valueType, validators, null, null, errorKey);
    }

    /** The number without trailing zeros and without exponent, e.g. 2.50 as "2.5" and 200 as "200". */
    protected String printFormattedDouble(BigDecimal value)
    {
        return value.stripTrailingZeros().toPlainString();
    }

    @Override
    public String toString()
    {
        return id;
    }
}
