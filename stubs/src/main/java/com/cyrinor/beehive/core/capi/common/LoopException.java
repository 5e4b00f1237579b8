/* Stand-in of the host server's loop exception: adding a user group to another would make a cycle. */
package com.cyrinor.beehive.core.capi.common;

public class LoopException extends Exception
{
    private static final long serialVersionUID = 1L;

    public LoopException(String message)
    {
        super(message);
    }
}
