package com.cyrinor.component.foundation.capi.common;

/**
 * An unchecked exception that carries a checked one through code that cannot declare it.
 */
public class NestedException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    /**
     * The message becomes the cause's toString, or null when the cause is null.
     */
    public NestedException(Throwable cause)
    {
        super(cause);
    }
}
