package com.cyrinor.component.customer.orm.internal.impex;

import com.cyrinor.beehive.core.capi.impex.ImportException;

/**
 * An exception occured during import or export.
 * 
 */
public class CustomerImportException extends ImportException
{

    /**
     * Declare serial version id
     */
    private static final long serialVersionUID = -4542521083087647133L;

    /**
     * Constructs a CustomerImportException.
     */
    public CustomerImportException()
    {
        // Passes straight to ImportException so this type can be caught separately from other
        // import failures while keeping the same handling.
        super();
    }

    /**
     * Constructs a CustomerImportException.
     * 
     * @param msg
     *            the message to be printed.
     */
    public CustomerImportException(String msg)
    {
        super(msg);
    }

    /**
     * Constructs a CustomerImportException.
     * 
     * @param msg
     *            the message to be printed.
     * @param ex
     *            the exception
     */
    public CustomerImportException(String msg, Exception ex)
    {
        // The cause is kept so the original stack trace survives when the import failure is
        // logged.
        super(msg, ex);
    }

}
