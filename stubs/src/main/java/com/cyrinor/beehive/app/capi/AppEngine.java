/* Stand-in of the host's app engine: the apps (application types) of the server. */
package com.cyrinor.beehive.app.capi;

import com.cyrinor.beehive.core.capi.domain.ApplicationMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Singleton;

@Singleton
public class AppEngine
{
    public Collection<App> getApps()
    {
        return new ArrayList<>(NamingMgr.getManager(ApplicationMgr.class).getApplicationTypes());
    }
}
