/* Stand-in of the host server's formatter context: the target (a form parameter) whose value is formatted. */
package com.cyrinor.beehive.core.capi.webform;

public class FormatterContext
{
    private final ContextTarget target;

    public FormatterContext(ContextTarget target)
    {
        this.target = target;
    }

    public ContextTarget getTarget()
    {
        return target;
    }
}
