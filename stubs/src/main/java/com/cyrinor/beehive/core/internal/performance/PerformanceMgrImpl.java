/* Stand-in of the host server's performance manager implementation: the one performance manager. */
package com.cyrinor.beehive.core.internal.performance;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.performance.PerformanceMgr;

public final class PerformanceMgrImpl
{
    private PerformanceMgrImpl()
    {
    }

    public static PerformanceMgr getInstance()
    {
        return NamingMgr.getManager(PerformanceMgr.class);
    }
}
