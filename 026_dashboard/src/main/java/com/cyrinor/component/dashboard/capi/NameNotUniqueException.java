/*
 * Checked exception raised when a dashboard display name is not unique, with or without a message.
 */
package com.cyrinor.component.dashboard.capi;

public class NameNotUniqueException
        extends Exception
{

    private static final long serialVersionUID = 1L;

    public NameNotUniqueException()
    {
    }

    public NameNotUniqueException(final String aMessage)
    {
        super(aMessage);
    }
}
