/* Stand-in of the host server's exception of a license auditor that cannot write its report. */
package com.cyrinor.beehive.core.capi.license;

public class AuditException extends Exception
{
    private static final long serialVersionUID = 1L;

    public AuditException(String message)
    {
        super(message);
    }
}
