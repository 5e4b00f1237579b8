/* Stand-in of the host's transactional LRU hash table: as the in-memory ORM does with its objects, a change
   made while the thread's transaction is open takes effect at once and is undone if the transaction rolls
   back. */
package com.cyrinor.beehive.core.rapi.util;

import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;

public class TransactionalLRUHashtable extends LRUHashtable
{
    public TransactionalLRUHashtable()
    {
    }

    public TransactionalLRUHashtable(int capacity)
    {
        super(capacity);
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

    private void undo(Object key, Object old)
    {
        NamingMgr.getManager(ORMMgr.class).getCurrentTransaction().record(() -> {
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
}
