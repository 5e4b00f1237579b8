package com.cyrinor.component.auditing.capi.core.target;

import com.cyrinor.component.auditing.capi.core.AuditException;

/**
 * Where audit events are written to.
 */
public abstract class AbstractAuditTarget
{
    /**
     * Whether the target can write inside the caller's ORM transaction.
     */
    public boolean supportsORMTransaction()
    {
        // By default every event is marked as written outside the caller's ORM transaction.
        return false;
    }

    public abstract void appendMessage(AuditEvent auditEvent) throws AuditException;
}
