/* Stand-in of the host server's state change safety manager: marks the blocks of a thread in which state
   changes are made safely (they may nest). */
package com.cyrinor.beehive.core.capi.security;

import javax.inject.Singleton;

@Singleton
public class StateChangeSafetyMgr
{
    private final ThreadLocal<Integer> depth = ThreadLocal.withInitial(() -> 0);

    public void startSafeChangesBlock()
    {
        depth.set(depth.get() + 1);
    }

    public void endSafeChangesBlock()
    {
        if (depth.get() == 0)
        {
            throw new IllegalStateException("No safe changes block to end.");
        }
        depth.set(depth.get() - 1);
    }

    public boolean isInSafeChangesBlock()
    {
        return depth.get() > 0;
    }
}
