/* Stand-in of the host ORM's transaction: the in-memory engine keeps every change at once, and an open
   transaction records how to undo each one (creations, removals, attribute changes), so that rollback
   restores the objects as they were when it began. */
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

    /** The objects that take part in the open transaction. */
    public List<Object> getTransactionListeners()
    {
        return new ArrayList<>(enlisted);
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
        new ArrayList<>(enlisted).forEach(o -> ((com.cyrinor.beehive.orm.capi.common.ORMObject)o).transactionPrepared(this));
        undo.clear();
        created.clear();
        enlisted.clear();
        active = false;
    }

    /** Undoes the recorded changes, the latest first. */
    public void rollback()
    {
        new ArrayList<>(enlisted).forEach(o -> ((com.cyrinor.beehive.orm.capi.common.ORMObject)o).transactionRolledback(this));
        active = false;
        created.clear();
        enlisted.clear();
        for (int i = undo.size() - 1; i >= 0; i--)
        {
            undo.get(i).run();
        }
        undo.clear();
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
