/* Stand-in of the host's transactional LRU hash table: an LRU hash table whose changes in an open ORM
   transaction are undone when the transaction rolls back. */
package com.cyrinor.beehive.core.rapi.util;

import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;

public class TransactionalLRUHashtable extends LRUHashtable
{
    public TransactionalLRUHashtable(int maxSize)
    {
        super(maxSize);
    }

    private void undo(Object key, Object old)
    {
        NamingMgr.getManager(ORMMgr.class).getORMEngine().getTransactionManager().getCurrentTransaction().record(() -> {
            if (old == null)
            {
                super.remove(key);
            }
            else
            {
                super.put(key, old);
            }
        });
    }

    @Override
    public synchronized Object put(Object key, Object value)
    {
        Object old = super.put(key, value);
        undo(key, old);
        return old;
    }

    @Override
    public synchronized Object remove(Object key)
    {
        Object old = super.remove(key);
        undo(key, old);
        return old;
    }
}
