/* Stand-in of the host ORM's transaction context: a current transaction of its own on this thread until it
   is closed (see TransactionManager). */
package com.cyrinor.beehive.orm.capi.transaction;

public interface TransactionContext extends AutoCloseable
{
    @Override
    void close();
}
