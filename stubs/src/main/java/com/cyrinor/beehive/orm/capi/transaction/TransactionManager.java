/* Stand-in of the host ORM's transaction manager: one current transaction a thread. */
package com.cyrinor.beehive.orm.capi.transaction;

public class TransactionManager
{
    private final ThreadLocal<Transaction> current = ThreadLocal.withInitial(Transaction::new);

    public Transaction getCurrentTransaction()
    {
        return current.get();
    }
}
