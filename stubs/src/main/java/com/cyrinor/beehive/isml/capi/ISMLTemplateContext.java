/* Stand-in of the host's ISML template context: the variables that templates of one request share. */
package com.cyrinor.beehive.isml.capi;

import java.util.HashMap;
import java.util.Map;

public class ISMLTemplateContext
{
    private final Map<String, Object> variables = new HashMap<>();

    public Object getVariable(String name)
    {
        return variables.get(name);
    }

    public void setVariable(String name, Object value)
    {
        variables.put(name, value);
    }
}
