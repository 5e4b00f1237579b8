/* Stand-in of the host ORM's transaction manager: one current transaction a thread. */
package com.cyrinor.beehive.orm.capi.transaction;

public class TransactionManager
{
    private final ThreadLocal<Transaction> current = ThreadLocal.withInitial(Transaction::new);

    public Transaction getCurrentTransaction()
    {
        return current.get();
    }

    /** A transaction context of its own on this thread: a new current transaction until the context is closed. */
    public TransactionContext getTransactionContext()
    {
        Transaction outer = current.get();
        current.set(new Transaction());
        return () -> current.set(outer);
    }

    /** Drops this thread's current transaction (a thread that ends closes it). */
    public void closeCurrentTransaction()
    {
        current.remove();
    }
}
