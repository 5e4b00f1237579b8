/* Stand-in of the host's server environment: the server groups that the server belongs to, comma-separated, are
   the server setting serverGroups. */
package com.cyrinor.beehive.core.internal.environment;

import com.cyrinor.beehive.core.capi.environment.PropertyMgr;

public class ServerEnvironment
{
    private static final ServerEnvironment INSTANCE = new ServerEnvironment();

    public static ServerEnvironment getInstance()
    {
        return INSTANCE;
    }

    public String getServerGroups()
    {
        return PropertyMgr.getInstance().getProperty("serverGroups");
    }
}
