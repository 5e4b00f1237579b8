/* Stand-in of the host server's import exception: an element could not be imported. */
package com.cyrinor.beehive.core.capi.impex;

public class ImportException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ImportException()
    {
    }

    public ImportException(String message)
    {
        super(message);
    }

    public ImportException(String message, Exception cause)
    {
        super(message, cause);
    }
}
