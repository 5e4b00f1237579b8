/* Stand-in of the host server's validator context: the form, the target being validated and the
   parameters that the form definition gives the validator. */
package com.cyrinor.beehive.core.capi.webform;

import java.util.Map;

public class ValidatorContext
{
    private final Form form;
    private final ContextTarget target;
    private final Map<String, Object> params;

    public ValidatorContext(Form form, ContextTarget target, Map<String, Object> params)
    {
        this.form = form;
        this.target = target;
        this.params = params;
    }

    public Form getForm()
    {
        return form;
    }

    public ContextTarget getTarget()
    {
        return target;
    }

    @SuppressWarnings("rawtypes")
    public Map getParams()
    {
        return params;
    }
    /** The parameter as a number, or null if it has none. */
    public Double getDoubleParam(String name)
    {
        Object value = params == null ? null : params.get(name);
        return value == null ? null : Double.valueOf(value.toString());
    }
    /** The parameter as a whole number, or null if it has none. */
    public Integer getIntegerParam(String name)
    {
        Object value = params == null ? null : params.get(name);
        return value == null ? null : Integer.valueOf(value.toString());
    }
}
