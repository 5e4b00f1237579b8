package com.cyrinor.component.customer.orm.internal.impex;

/**
 * Thrown to indicate a customer is not unique.
 */
public class CustomerNotUniqueException extends CustomerImportException
{

    /**
     * Declare serial version id
     */
    private static final long serialVersionUID = 3246195080685334032L;

    /**
     * Constructs a CustomerNotUniqueException.
     */
    public CustomerNotUniqueException()
    {
        // A subtype of CustomerImportException, so any handler catching that type also catches
        // uniqueness failures.
        super();
    }

    /**
     * Constructs a CustomerNotUniqueException.
     * 
     * @param message
     *            the message to be printed
     */
    public CustomerNotUniqueException(String message)
    {
        // The message is passed on unchanged; callers should name the duplicated customer in it.
        super(message);
    }
}
