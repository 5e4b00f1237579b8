/* Stand-in of the host server's exception of a lifecycle hook that fails. */
package com.cyrinor.beehive.core.capi.environment;

public class LifecycleListenerException extends Exception
{
    private static final long serialVersionUID = 1L;

    public LifecycleListenerException(String message)
    {
        super(message);
    }
}
