package com.cyrinor.component.order_orm.internal;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.jdbc.JDBCUtils;
import com.cyrinor.beehive.core.capi.jdbc.StoredProcedureCallResult;
import com.cyrinor.beehive.core.capi.log.Logger;

import java.sql.Connection;
import java.sql.SQLException;

import javax.inject.Inject;

public class OrderDeletionStoredProcedureHelper
{

    @Inject
    private ORMMgr ormMgr;

    /**
     * Deletes orders of the given domain via the stored procedure sp_deleteOrders and logs the error case.
     *
     * @param domain
     *            the domain whose orders are deleted
     * @param maxNumber
     *            the maximum number of orders to delete
     * @param excludedStatusIDs
     *            the status IDs of orders that are not deleted
     * @return true if the stored procedure was executed successfully, otherwise false
     */
    public boolean deleteOrders(Domain domain, Integer maxNumber, String excludedStatusIDs)
    {
        // A failed call reported by the result returns false, while an SQLException is rethrown
        // unchecked, so callers see two different failure paths.
        try
        {
            // Uses the connection already bound to the current ORM context, so the deletion runs
            // inside whatever transaction that connection carries.
            Connection conn = ormMgr.getORMEngine().getJDBCManager().getCurrentConnection();
            // Parameters are passed in the procedure's order: domain UUID, excluded status IDs,
            // then maximum count; reordering the array silently mismatches them.
            StoredProcedureCallResult result = JDBCUtils.executeStoredProcedureWithDbmsOutput(
                            conn, "sp_deleteOrders(?, ?, ?)", new Object[]
                                            {domain.getUUID(), excludedStatusIDs, maxNumber });
            if (result.isSuccess())
            {
                Logger.debug(this, "Stored procedure 'sp_deleteOrders' executed successfully");
                return true;
            }
            Logger.error(this, "Stored procedure 'sp_deleteOrders' execution failed with '{}'.", result.getReason());
        }
        catch (SQLException ex)
        {
            throw new RuntimeException(ex);
        }
        return false;
    }
}
