/* Stand-in of the host's helper of the basket pipelets around the ORM engine's current transaction: begin,
   store and commit it, or roll it back. */
package com.cyrinor.beehive.bts.pipelet.orderprocess.basket;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;

public class TransactionHelper
{
    private static Transaction transaction()
    {
        return NamingMgr.getInstance().getORMEngine().getTransactionManager().getCurrentTransaction();
    }

    public void begin()
    {
        transaction().begin();
    }

    public void store()
    {
        transaction().store();
    }

    public void commit()
    {
        transaction().commit();
    }

    public void rollback()
    {
        transaction().rollback();
    }
}
