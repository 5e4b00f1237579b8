/* Stand-in of the host server's web form field: one submitted field of a form parameter, with its values
   (a multi-valued field, such as a group of checkboxes, has several; getValue gives the first). */
package com.cyrinor.beehive.core.capi.webform;

import java.util.List;

public class FormField
{
    private final String name;
    private final List<String> values;

    public FormField(String name, List<String> values)
    {
        this.name = name;
        this.values = values;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return values.isEmpty() ? null : values.get(0);
    }

    public List<String> getValues()
    {
        return values;
    }
    /** Forgets that the field's validation failed: a field keeps no validation state of its own here (its
        parameter does). */
    public void resetValidationFailed()
    {
    }
}
