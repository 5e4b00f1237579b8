package com.cyrinor.component.auditing.capi.core;

/**
 * Thrown when an audit message cannot be produced, serialized or written.
 */
public class AuditException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public AuditException(String message)
    {
        super(message);
    }

    /**
     * Keeps the failure that stopped the audit message as the cause.
     */
    public AuditException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
