package com.cyrinor.component.auditing.capi.core.target;

/**
 * The kind of an audit event within its audit transaction; the audit items keep its number.
 */
public enum AuditEventType
{
    /**
     * Audit items keep these numbers, so a number must not change or be given to another type.
     */
    BEGIN(1), MESSAGE(2), COMMIT(3), ROLLBACK(4);

    private final int value;

    AuditEventType(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    /**
     * The type of that number.
     *
     * @throws IllegalArgumentException if no type has it
     */
    public static AuditEventType valueOf(int value)
    {
        for (AuditEventType type : values())
        {
            if (type.value == value)
            {
                return type;
            }
        }
        // An unknown number, e.g. 0 or 5, throws rather than returning null.
        throw new IllegalArgumentException("No audit event type " + value);
    }
}
