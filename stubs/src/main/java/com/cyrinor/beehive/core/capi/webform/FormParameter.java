/* Stand-in of the host server's web form parameter: its submitted value, whether it is optional, and the
   validators that the form definition gives it (a validator class with its parameters; a pipeline adds them through expressions). Validators get their
   members injected by the object graph. */
package com.cyrinor.beehive.core.capi.webform;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FormParameter implements ValidationElement
{
    private final String name;
    private Object value;
    private boolean optional;
    private boolean valid = true;
    Form form;
    private final List<Validator> validators = new ArrayList<>();
    private final List<Map<String, Object>> validatorParams = new ArrayList<>();
    private final List<FormField> fields = new ArrayList<>();

    public FormParameter(String name, Object value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public Object getValue()
    {
        return value;
    }

    public void setValue(Object value)
    {
        this.value = value;
    }

    @Override
    public boolean isOptional()
    {
        return optional;
    }

    public void setOptional(boolean optional)
    {
        this.optional = optional;
    }

    /** Adds a validator of that class. */
    public FormParameter addValidator(Class<?> validatorClass)
    {
        return addValidator(validatorClass, new String[0]);
    }

    /** Adds a validator of that class with one parameter. */
    public FormParameter addValidator(Class<?> validatorClass, String paramName, String paramValue)
    {
        return addValidator(validatorClass, new String[] { paramName, paramValue });
    }

    /** Adds a validator of that class with the parameters of the map. */
    public FormParameter addValidator(Class<?> validatorClass, Map<String, String> params)
    {
        List<String> pairs = new ArrayList<>();
        params.forEach((name, value) -> { pairs.add(name); pairs.add(value); });
        return addValidator(validatorClass, pairs.toArray(new String[0]));
    }

    private FormParameter addValidator(Class<?> validatorClass, String[] params)
    {
        try
        {
            Validator validator = (Validator)validatorClass.getDeclaredConstructor().newInstance();
            NamingMgr.injectMembers(validator);
            validators.add(validator);
        }
        catch(ReflectiveOperationException e)
        {
            throw new IllegalArgumentException("Cannot make the validator " + validatorClass.getName(), e);
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < params.length; i += 2)
        {
            map.put(params[i], params[i + 1]);
        }
        validatorParams.add(map);
        return this;
    }

    /** Runs the validators in order; returns false if the validation of the form is to stop. */
    boolean validate(Form form)
    {
        valid = true;
        for (int i = 0; i < validators.size(); i++)
        {
            Validator.ValidationResult result = validators.get(i).validate(new ValidatorContext(form, this, validatorParams.get(i)));
            if (result != Validator.ValidationResult.SUCCESS)
            {
                valid = false;
                if (result == Validator.ValidationResult.FAILED)
                {
                    return false;
                }
            }
        }
        return true;
    }

    /** Whether the last validation passed. */
    public boolean isValid()
    {
        return valid;
    }

    /** The form that the parameter was added to. */
    @Override
    public Form getForm()
    {
        return form;
    }

    /** Adds a submitted field of the parameter with its values. */
    public FormParameter addField(String fieldName, String... values)
    {
        fields.add(new FormField(fieldName, java.util.Arrays.asList(values)));
        return this;
    }

    /** The submitted fields of the parameter. */
    public List<FormField> getFields()
    {
        return fields;
    }

    /** The submitted field of that name, or null. */
    public FormField getField(String fieldName)
    {
        for (FormField field : fields)
        {
            if (field.getName().equals(fieldName))
            {
                return field;
            }
        }
        return null;
    }

    /** The value as text (none for null). */
    public String getFormattedValue()
    {
        return value == null ? "" : value.toString();
    }

    /** Whether no value was submitted (none, or an empty text). */
    public boolean isValueMissing()
    {
        return value == null || value.toString().isEmpty();
    }

    /** Forgets that the last validation failed. */
    public void resetValidationFailed()
    {
        valid = true;
    }
}
