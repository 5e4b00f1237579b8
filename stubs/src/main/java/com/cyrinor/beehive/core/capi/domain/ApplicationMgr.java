/* Stand-in of the host server's application manager: applications are ApplicationPO objects in the
   in-memory ORM; app types are made once per app ID, with
   the business object extension factories that the parts bind. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.core.capi.businessobject.BusinessObjectExtensionFactories;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.core.internal.domain.ApplicationPO;
import com.cyrinor.beehive.core.internal.domain.ApplicationPOFactory;
import com.cyrinor.beehive.core.internal.domain.ApplicationPOKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

@Singleton
public class ApplicationMgr
{
    private final Map<String, ApplicationTypeImpl> types = new ConcurrentHashMap<>();

    private ApplicationPOFactory factory()
    {
        return (ApplicationPOFactory)NamingMgr.getInstance().lookupFactory(ApplicationPO.class);
    }

    public ApplicationTypeImpl getApplicationType(String appID)
    {
        return types.computeIfAbsent(appID, id -> {
            ApplicationTypeImpl type = new ApplicationTypeImpl(id);
            type.setNamedObject(BusinessObjectExtensionFactories.class.getName(),
                            NamingMgr.getObjectGraph().getInstance(BusinessObjectExtensionFactories.class));
            return type;
        });
    }

    public Collection<ApplicationTypeImpl> getApplicationTypes()
    {
        return types.values();
    }

    public Application createApplication(Domain domain, Domain site, ApplicationType type, String urlIdentifier)
    {
        ApplicationPO application = factory().create(UUIDMgr.getInstance().createUUIDString(), domain, type.getID());
        application.setSite(site);
        application.setUrlIdentifier(urlIdentifier);
        application.setEnabled(true);
        return application;
    }

    public Application getApplicationByUUID(String uuid)
    {
        return factory().getObjectByPrimaryKey(new ApplicationPOKey(uuid));
    }

    public Collection<Application> getApplications(Domain domain)
    {
        return new ArrayList<>(factory().getObjectsByDomainID(domain.getUUID()));
    }

    public void removeApplication(Application application)
    {
        ((ApplicationPO)application).remove();
    }

    /** Every application, in the order of creation. */
    @SuppressWarnings("unchecked")
    public Collection<Application> getApplications()
    {
        return new ArrayList<>((Collection<Application>)(Collection<?>)factory().getEngine().getPersistenceManager()
                        .getObjects(factory().getClassDescription()));
    }

    /** The application of the site with that URL identifier, or null. */
    public Application getApplicationByUrlID(Domain site, String urlIdentifier)
    {
        if ("-".equals(urlIdentifier) && site != null)
        {
            // "-" stands for the site's default application
            return site.getDefaultApplication();
        }
        for (Application application : getApplications())
        {
            if (site != null && application.getSite() != null && application.getSite().getUUID().equals(site.getUUID())
                            && urlIdentifier.equals(application.getUrlIdentifier()))
            {
                return application;
            }
        }
        return null;
    }
}
