/* Stand-in of the host ORM's transaction: the in-memory engine keeps every change at once, and an open
   transaction records how to undo each one (creations, removals, attribute changes), so that rollback
   restores the objects as they were when it began. */
package com.cyrinor.beehive.orm.capi.transaction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Transaction
{
    private final List<Runnable> undo = new ArrayList<>();
    private boolean active;

    public void begin()
    {
        undo.clear();
        active = true;
        rollbackOnly = false;
    }

    /** Records how to undo a change made while the transaction is open. */
    public void record(Runnable undoChange)
    {
        if (active)
        {
            undo.add(undoChange);
        }
    }

    /** Writes what is pending: the in-memory store holds every change already. */
    public void store()
    {
        // nothing is pending in the in-memory store
    }

    public void commit()
    {
        undo.clear();
        active = false;
        ended(true);
    }

    /** Undoes the recorded changes, the latest first. */
    public void rollback()
    {
        active = false;
        for (int i = undo.size() - 1; i >= 0; i--)
        {
            undo.get(i).run();
        }
        undo.clear();
        ended(false);
    }

    private final List<TransactionListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Object> created = new ArrayList<>();
    private final List<Object> touched = new ArrayList<>();
    private boolean rollbackOnly;

    public boolean isActive()
    {
        return active;
    }

    public void markRollbackOnly()
    {
        rollbackOnly = true;
    }

    public boolean isRollbackOnly()
    {
        return rollbackOnly;
    }

    /** Writes what is pending: the in-memory store holds every change already. */
    public void flush()
    {
        store();
    }

    public void addTransactionListener(TransactionListener listener)
    {
        listeners.add(listener);
    }

    public List<TransactionListener> getTransactionListeners()
    {
        return listeners;
    }

    /** Notes an object made in the open transaction: it is new until the transaction ends. */
    public void created(Object object)
    {
        if (active)
        {
            created.add(object);
            touched(object);
        }
    }

    /** Notes an object changed (or made or removed) in the open transaction: it hears of the commit. */
    public void touched(Object object)
    {
        if (active && !touched.contains(object))
        {
            touched.add(object);
        }
    }

    /** Whether the object was made in the open transaction. */
    public boolean isCreated(Object object)
    {
        return active && created.contains(object);
    }

    /** Ends the transaction for its listeners: told of the commit or the rollback, then dropped. */
    void ended(boolean committed)
    {
        if (committed)
        {
            for (Object object : new ArrayList<>(touched))
            {
                ((com.cyrinor.beehive.orm.capi.common.ORMObject)object).transactionCommitted(this);
            }
        }
        touched.clear();
        created.clear();
        rollbackOnly = false;
        for (TransactionListener listener : listeners)
        {
            if (committed)
            {
                listener.transactionCommitted(this);
            }
            else
            {
                listener.transactionRolledback(this);
            }
        }
        listeners.clear();
    }
}
