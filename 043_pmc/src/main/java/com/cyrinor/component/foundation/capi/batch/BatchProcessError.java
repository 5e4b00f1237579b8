package com.cyrinor.component.foundation.capi.batch;

/**
 * An error of a batch process: the class and ID of the object that failed, the exception and a message.
 */
public class BatchProcessError
{
    private final Class<?> objectClass;
    private final String objectID;
    private final Exception exception;
    private final String message;

    public BatchProcessError(Class<?> objectClass, String objectID, Exception exception, String message)
    {
        this.objectClass = objectClass;
        this.objectID = objectID;
        this.exception = exception;
        this.message = message;
    }

    public Exception getException()
    {
        return exception;
    }

    @Override
    public String toString()
    {
        // Throws NullPointerException if objectClass is null, because getSimpleName is called on
        // it. A null exception or message prints as "null".
        return "BatchProcessError(" + objectClass.getSimpleName() + " " + objectID + ": " + message + ", " + exception + ")";
    }
}
