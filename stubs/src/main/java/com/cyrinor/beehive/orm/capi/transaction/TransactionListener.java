/* Stand-in of the host ORM's transaction listener: told of the phases of a transaction. The in-memory
   transaction tells of its commit and its rollback. */
package com.cyrinor.beehive.orm.capi.transaction;

public interface TransactionListener
{
    void transactionBeginning(Transaction txn);

    void transactionBegun(Transaction txn);

    void transactionCommitting(Transaction txn);

    void transactionCommitted(Transaction txn);

    void transactionFlushing(Transaction txn);

    void transactionFlushed(Transaction txn);

    void transactionPreparing(Transaction txn);

    void transactionPrepared(Transaction txn);

    void transactionRollingback(Transaction txn);

    void transactionRolledback(Transaction txn);
}
