/* Stand-in of the host ORM's transaction: the in-memory engine keeps every change at once, and an open
   transaction records how to undo each one (creations, removals, attribute changes), so that rollback
   restores the objects as they were when it began. The objects made, changed or removed in it and the
   listeners added to it take part in it: on commit the listeners hear of the preparing, prepared, committing
   and committed phases (the objects made in it are still new then), on rollback of the rolling back and
   rolled back ones. */
package com.cyrinor.beehive.orm.capi.transaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class Transaction
{
    private final List<Runnable> undo = new ArrayList<>();
    private final Set<Object> created = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<Object> enlisted = Collections.newSetFromMap(new IdentityHashMap<>());
    private boolean active;

    public void begin()
    {
        undo.clear();
        created.clear();
        enlisted.clear();
        listeners.clear();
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

    /** Takes part in the open transaction an object that was made (created) or changed or removed in it. */
    public void enlist(Object object, boolean isCreated)
    {
        if (active)
        {
            enlisted.add(object);
            if (isCreated)
            {
                created.add(object);
            }
        }
    }

    /** The objects and the listeners that take part in the open transaction. */
    public List<Object> getTransactionListeners()
    {
        List<Object> result = new ArrayList<>(enlisted);
        result.addAll(listeners);
        return result;
    }

    private final List<TransactionListener> listeners = new ArrayList<>();

    /** Lets the listener take part in the open transaction. */
    public void addTransactionListener(TransactionListener listener)
    {
        if (!listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    /** Writes what is pending: the in-memory store holds every change already. */
    public void flush()
    {
        store();
    }

    public boolean isNew(Object object)
    {
        return created.contains(object);
    }

    public boolean isChanged(Object object)
    {
        return enlisted.contains(object) && !created.contains(object);
    }

    public void commit()
    {
        List<Object> members = new ArrayList<>(enlisted);
        members.forEach(o -> ((com.cyrinor.beehive.orm.capi.common.ORMObject)o).transactionPrepared(this));
        listeners.forEach(l -> l.transactionPreparing(this));
        listeners.forEach(l -> l.transactionPrepared(this));
        listeners.forEach(l -> l.transactionCommitting(this));
        members.forEach(o -> ((com.cyrinor.beehive.orm.capi.common.ORMObject)o).transactionCommitted(this));
        listeners.forEach(l -> l.transactionCommitted(this));
        listeners.clear();
        undo.clear();
        created.clear();
        enlisted.clear();
        active = false;
    }

    /** Undoes the recorded changes, the latest first. */
    public void rollback()
    {
        new ArrayList<>(enlisted).forEach(o -> ((com.cyrinor.beehive.orm.capi.common.ORMObject)o).transactionRolledback(this));
        listeners.forEach(l -> l.transactionRollingback(this));
        active = false;
        created.clear();
        enlisted.clear();
        for (int i = undo.size() - 1; i >= 0; i--)
        {
            undo.get(i).run();
        }
        undo.clear();
        listeners.forEach(l -> l.transactionRolledback(this));
        listeners.clear();
    }

    public boolean isActive()
    {
        return active;
    }

    private boolean rollbackOnly;

    public void markRollbackOnly()
    {
        rollbackOnly = true;
    }

    public boolean isRollbackOnly()
    {
        return rollbackOnly;
    }
}
