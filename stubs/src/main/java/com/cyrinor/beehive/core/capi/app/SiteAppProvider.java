/* Stand-in of the host server's provider of the apps of a site: the apps of the site's applications. */
package com.cyrinor.beehive.core.capi.app;

import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Singleton;

@Singleton
public class SiteAppProvider
{
    public Collection<App> getApps(Domain site)
    {
        Set<App> apps = new LinkedHashSet<>();
        for (Application application : NamingMgr.getManager(ApplicationMgr.class).getApplications())
        {
            if (application.getSite() != null && application.getSite().getUUID().equals(site.getUUID()))
            {
                apps.add(application.getApp());
            }
        }
        return apps;
    }
}
