package com.cyrinor.component.pmc.internal.definition.pagelet.loader;

/**
 * Exception representing a loading problem of {@link PageletModel} objects via the {@link PageletLoader}.
 */
public class PageletLoadingException extends RuntimeException
{

    /**
     * Constructor for an exception that encapsulates an underlying exception.
     * 
     * @param e the underlying exception
     */
    public PageletLoadingException(Throwable e)
    {
        // Unchecked, so callers need not declare it; the cause's message becomes this exception's
        // message.
        super(e);
    }

    /**
     * Constructor for an exception that encapsulates an underlying exception and a message.
     * 
     * @param message the message for describing this exception
     * @param cause the underlying exception
     */
    public PageletLoadingException(String message, Throwable cause)
    {
        // Keeps both a custom message and the original cause for stack traces.
        super(message, cause);
    }

    /**
     * Constructor for an exception with a message.
     * 
     * @param message the message for describing this exception
     */
    public PageletLoadingException(String message)
    {
        super(message);
    }

    /**
     * Constructor for an exception without a parameter.
     */
    public PageletLoadingException()
    {
        super();
    }

}
