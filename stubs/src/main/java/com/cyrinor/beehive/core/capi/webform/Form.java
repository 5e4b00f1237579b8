/* Stand-in of the host server's submitted web form: its definition and its parameters in order; validate
   runs the validators of each parameter until one stops the form's validation. */
package com.cyrinor.beehive.core.capi.webform;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.request.Request;

import java.util.LinkedHashMap;
import java.util.Map;

public class Form
{
    private final FormDefinition definition;
    private final Map<String, FormParameter> parameters = new LinkedHashMap<>();
    private boolean validationFailed;

    public Form()
    {
        this(new FormDefinition("Form"));
    }

    public Form(FormDefinition definition)
    {
        this.definition = definition;
    }

    public FormDefinition getDefinition()
    {
        return definition;
    }

    /** Adds a submitted parameter and returns it. */
    public FormParameter addParameter(String name, Object value)
    {
        FormParameter parameter = new FormParameter(name, value);
        parameter.form = this;
        parameters.put(name, parameter);
        return parameter;
    }

    public FormParameter getParameter(String name)
    {
        return parameters.get(name);
    }

    /** Marks the form as invalid, whatever its parameters hold. */
    public void setValidationFailed()
    {
        validationFailed = true;
    }

    public boolean isValidationFailed()
    {
        return validationFailed;
    }

    /** Validates the parameters in order; true if every one is valid and the form is not marked invalid. */
    public boolean validate()
    {
        boolean valid = !validationFailed;
        for (FormParameter parameter : parameters.values())
        {
            boolean goOn = parameter.validate(this);
            valid &= parameter.isValid();
            if (!goOn)
            {
                break;
            }
        }
        return valid;
    }

    /** The locale of the form: that of the request that submits it. */
    public LocaleInformation getLocale()
    {
        return Request.getCurrent().getLocale();
    }
}
