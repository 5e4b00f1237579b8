package com.cyrinor.component.foundation.internal.action;

import com.cyrinor.component.foundation.capi.action.ActionDescriptor;
import com.cyrinor.component.foundation.capi.application.ConfigurationParameter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the action descriptors: an action type's ID and type, the templates and pipeline that configure and show
 * it, whether it has inclusions and exclusions, and its configuration parameters (as the condition descriptors keep
 * theirs).
 */
public abstract class AbstractActionDescriptor implements ActionDescriptor
{
    protected final String id;
    protected final String type;
    protected String configTemplate;
    protected String configErrorTemplate;
    protected String configPipeline;
    protected String displayTemplate;
    /**
     * Action types have inclusions and exclusions unless a subclass sets this to false.
     */
    protected boolean inclusionsExclusions = true;
    /**
     * The adders append in order. getParameters returns this very list, not a copy.
     */
    protected List<ConfigurationParameter> parameters = new ArrayList<>();

    protected AbstractActionDescriptor(String id, String type)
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

    @Override
    public String getName()
    {
        // The name is the ID, so getNameNull is true only for a null ID.
        return id;
    }

    @Override
    public boolean getNameNull()
    {
        return getName() == null;
    }

    public List<ConfigurationParameter> getParameters()
    {
        return parameters;
    }

    protected ConfigurationParameter addParameter(String name, String valueType,
                    Map<String, ? extends Map<String, String>> validators, String formatter, Map<String, String> formatterParameter,
                    String errorKey)
    {
        ConfigurationParameter parameter = new ConfigurationParameter(name, valueType, validators, formatter, errorKey);
        parameters.add(parameter);
        return parameter;
    }

    /**
     * Adds an input field (e.g. the value or the currency of a money parameter) to a parameter.
     */
    protected ConfigurationParameter addFieldToParam(ConfigurationParameter parameter, String fieldName,
                    Map<String, ? extends Map<String, String>> validators, String formatter, Map<String, String> formatterParameter,
                    String errorKey)
    {
        // Every field has the value type String, whatever the parameter's type. A field goes into
        // the parameter, not into the parameters list.
        ConfigurationParameter field = new ConfigurationParameter(fieldName, "java.lang.String", validators, formatter, errorKey);
        parameter.addField(field);
        return field;
    }

    /**
     * Adds the money parameter "Money" (any amount that is not negative, required).
     */
    protected ConfigurationParameter addMoneyParameter()
    {
        // Uses the range 0 to Double.MAX_VALUE and the fields "Money_Value" and "Money_Currency".
        return addMoneyParameter("Money", null, null, 0d, Double.MAX_VALUE, true, null);
    }

    protected ConfigurationParameter addMoneyParameter(String name, String valueField, String currencyField)
    {
        return addMoneyParameter(name, valueField, currencyField, 0d, Double.MAX_VALUE, true, null);
    }

    /**
     * Adds a money parameter with its value field (checked against the range, and required if so asked) and its
     * currency field; a field without a name is the parameter's name with "_Value" or "_Currency".
     */
    protected ConfigurationParameter addMoneyParameter(String name, String valueField, String currencyField, double min,
                    double max, boolean required, String errorKey)
    {
        // The money parameter itself gets no validators. Only its value field is checked.
        ConfigurationParameter parameter = addParameter(name, "com.cyrinor.beehive.foundation.quantity.Money",
                        new HashMap<String, HashMap<String, String>>(), null, null, errorKey);
        HashMap<String, HashMap<String, String>> valueValidators = new HashMap<>();
        HashMap<String, String> range = new HashMap<>();
        // String.valueOf turns 0d into "0.0" and Double.MAX_VALUE into "1.7976931348623157E308".
        range.put("min", String.valueOf(min));
        range.put("max", String.valueOf(max));
        valueValidators.put("GlobalValidators-doublerange", range);
        if (required)
        {
            // The required validator takes no settings, hence null.
            valueValidators.put("GlobalValidators-required", null);
        }
        addFieldToParam(parameter, valueField != null ? valueField : name + "_Value", valueValidators, null, null, errorKey);
        // The currency field has no validators, so it is checked neither for a range nor for being
        // set.
        addFieldToParam(parameter, currencyField != null ? currencyField : name + "_Currency",
                        new HashMap<String, HashMap<String, String>>(), null, null, errorKey);
        return parameter;
    }

    @Override
    public String toString()
    {
        return id;
    }
}
