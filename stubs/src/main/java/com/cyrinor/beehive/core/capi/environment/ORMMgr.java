/* Stand-in of the host server's ORM manager: hands out the one in-memory ORM engine, the thread's current
   transaction and the engine's connection. */
package com.cyrinor.beehive.core.capi.environment;

import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;

import java.sql.Connection;
import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ORMMgr
{
    private final ORMEngine engine;

    @Inject
    public ORMMgr(ORMEngine engine)
    {
        this.engine = engine;
    }

    public ORMEngine getORMEngine()
    {
        return engine;
    }

    public Transaction getCurrentTransaction()
    {
        return engine.getTransactionManager().getCurrentTransaction();
    }

    public Connection getCurrentConnection() throws SQLException
    {
        return engine.getJDBCManager().getCurrentConnection();
    }

    /** Releases what the ORM holds for this thread: a transaction that is still open is rolled back. */
    public void closeCurrentResources()
    {
        engine.getTransactionManager().getCurrentTransaction().rollback();
    }
}
