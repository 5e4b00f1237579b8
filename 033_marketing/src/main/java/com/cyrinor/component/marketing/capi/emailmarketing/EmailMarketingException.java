package com.cyrinor.component.marketing.capi.emailmarketing;

/**
 * Exception that is thrown by an {@link EmailMarketingProvider} whenever an error occurs during adding or removing
 * subscribers to an email subscription or during sending an abandoned basket message.
 *
 */
public class EmailMarketingException extends Exception
{

    /**
     * Default constructor.
     */
    public EmailMarketingException()
    {
        // Only the Throwable constructors are delegated to, so message and cause behave exactly as
        // in java.lang.Exception.
        super();
    }

    /**
     * Constructor.
     * 
     *@param message
     *            Message.
     */
    public EmailMarketingException(String message)
    {
        super(message);
    }

    /**
     * Constructor.
     * 
     *@param cause
     *            Throwable.
     */
    public EmailMarketingException(Throwable cause)
    {
        // Passing only a cause makes the detail message the cause's toString(), or null when the
        // cause is null.
        super(cause);
    }

    /**
     * Constructor.
     * 
     * @param message
     *            the detail message.
     * @param cause
     *            the original exception.
     */
    public EmailMarketingException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
