package com.cyrinor.component.foundation.capi.condition;

import com.cyrinor.component.foundation.capi.application.ConfigurationParameter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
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
    protected boolean filterCondition;
    /**
     * Starts true, unlike the other flags, which start false.
     */
    protected boolean inclusionsExclusions = true;
    /**
     * Kept in the order of the addParameter calls. getParameters hands out this live list.
     */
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
        // True only when the ID is null, since getName returns the ID.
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
                    Map<String, ? extends Map<String, String>> validators, String formatter, Map<String, String> formatterParameter,
                    String errorKey)
    {
        // The parameter is both stored and returned, so that callers such as addMoneyParameter can
        // add fields to it.
        ConfigurationParameter parameter = new ConfigurationParameter(name, valueType, validators, formatter, errorKey);
        parameters.add(parameter);
        return parameter;
    }

    protected ConfigurationParameter addParameter(String name, String valueType,
                    Map<String, ? extends Map<String, String>> validators, String errorKey)
    {
        // Adds a parameter with no formatter.
        return addParameter(name, valueType, validators, null, null, errorKey);
    }

    /** The number without trailing zeros and without exponent, e.g. 2.50 as "2.5" and 200 as "200". */
    /**
     * Whether the condition filters the items that the actions take (an item condition such as a minimum price).
     */
    public boolean isFilterCondition()
    {
        return filterCondition;
    }

    /**
     * Adds an input field (e.g. the day or the time of a date parameter) to a parameter.
     */
    protected ConfigurationParameter addFieldToParam(ConfigurationParameter parameter, String fieldName,
                    Map<String, ? extends Map<String, String>> validators, String formatter, Map<String, String> formatterParameter,
                    String errorKey)
    {
        // A field is always typed java.lang.String, whatever the parameter's class. It goes only
        // into the parameter's field list, never into the descriptor's parameters.
        ConfigurationParameter field = new ConfigurationParameter(fieldName, "java.lang.String", validators, formatter, errorKey);
        parameter.addField(field);
        return field;
    }

    /**
     * Adds the money parameter "Money": its value field "Money_Value" (an amount that is not negative, required)
     * and its currency field "Money_Currency".
     */
    protected ConfigurationParameter addMoneyParameter()
    {
        // The money parameter has an empty validator map and no error key; the checks sit on its
        // two fields.
        ConfigurationParameter parameter = addParameter("Money", "com.cyrinor.beehive.foundation.quantity.Money",
                        new HashMap<String, HashMap<String, String>>(), null);
        HashMap<String, HashMap<String, String>> valueValidators = new HashMap<>();
        HashMap<String, String> range = new HashMap<>();
        range.put("min", "0");
        // The largest double, so in practice only the minimum of 0 limits the amount. Written out,
        // it has an exponent ("1.7976931348623157E308").
        range.put("max", String.valueOf(Double.MAX_VALUE));
        valueValidators.put("GlobalValidators-doublerange", range);
        // The required validator takes no properties, so its entry maps to null rather than to an
        // empty map.
        valueValidators.put("GlobalValidators-required", null);
        addFieldToParam(parameter, "Money_Value", valueValidators, null, null, null);
        addFieldToParam(parameter, "Money_Currency", new HashMap<String, HashMap<String, String>>(), null, null, null);
        return parameter;
    }

    protected String printFormattedDouble(BigDecimal value)
    {
        // Without toPlainString, 200 would come out as "2E+2", because stripping its zeros leaves
        // an exponent. A null value throws NullPointerException.
        return value.stripTrailingZeros().toPlainString();
    }

    @Override
    public String toString()
    {
        return id;
    }
}
