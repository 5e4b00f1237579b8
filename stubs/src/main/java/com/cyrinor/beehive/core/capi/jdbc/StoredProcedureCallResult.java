/* Stand-in of the host's result of a stored procedure call: success, or the reason of a failure, and the
   procedure's output. */
package com.cyrinor.beehive.core.capi.jdbc;

public class StoredProcedureCallResult
{
    private final boolean success;
    private final String reason;

    public StoredProcedureCallResult(boolean success, String reason)
    {
        this.success = success;
        this.reason = reason;
    }

    public boolean isSuccess()
    {
        return success;
    }

    public String getReason()
    {
        return reason;
    }
}
