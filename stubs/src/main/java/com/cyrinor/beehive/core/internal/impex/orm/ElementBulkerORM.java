/* Stand-in of the host server's bulker base class of ORM imports: each element is bulked in the current
   ORM transaction of the thread, which the bulker begins, stores, commits or rolls back. */
package com.cyrinor.beehive.core.internal.impex.orm;

import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.impex.ElementBulker;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;

public abstract class ElementBulkerORM extends ElementBulker
{
    protected final ORMMgr ormMgr = NamingMgr.getManager(ORMMgr.class);

    private static Transaction transaction()
    {
        return NamingMgr.getManager(ORMMgr.class).getORMEngine().getTransactionManager().getCurrentTransaction();
    }

    protected void beginTransaction()
    {
        transaction().begin();
    }

    protected void storeTransaction()
    {
        transaction().store();
    }

    protected void commitTransaction()
    {
        transaction().commit();
    }

    protected void rollbackTransaction()
    {
        transaction().rollback();
    }
}
