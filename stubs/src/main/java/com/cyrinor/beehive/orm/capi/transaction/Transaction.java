/* Stand-in of the host ORM's transaction: the in-memory engine keeps every change at once, and an open
   transaction records how to undo each one (creations, removals, attribute changes), so that rollback
   restores the objects as they were when it began. */
package com.cyrinor.beehive.orm.capi.transaction;

import java.util.ArrayList;
import java.util.List;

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
