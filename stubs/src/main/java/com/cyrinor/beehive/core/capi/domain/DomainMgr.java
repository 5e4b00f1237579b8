/* Stand-in of the host server's domain manager: domains are DomainPO objects in the in-memory ORM. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.core.internal.domain.DomainPO;
import com.cyrinor.beehive.core.internal.domain.DomainPOFactory;
import com.cyrinor.beehive.core.internal.domain.DomainPOKey;

import java.util.Iterator;

import javax.inject.Singleton;

@Singleton
public class DomainMgr
{
    private DomainPOFactory factory()
    {
        return (DomainPOFactory)NamingMgr.getInstance().lookupFactory(DomainPO.class);
    }

    public Domain createDomain(String name, int typeCode)
    {
        return factory().create(UUIDMgr.getInstance().createUUIDString(), name, typeCode);
    }

    public Domain getDomainByUUID(String uuid)
    {
        return uuid == null ? null : factory().getObjectByPrimaryKey(new DomainPOKey(uuid));
    }

    public Domain getDomainByName(String name)
    {
        return factory().getObjectByName(name);
    }

    /** The root site: the site domain of the server setting standin.rootSite, else the start's site. */
    public Domain getRootSite()
    {
        return getDomainByName(com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr.getServerString("standin.rootSite",
                        com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr.getServerString("standin.site", "ExampleSite")));
    }

    public Iterator<Domain> createDomainsIterator()
    {
        return factory().getAllDomains().iterator();
    }
}
