/* Stand-in of the host server's domain manager: domains are DomainPO objects in the in-memory ORM. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.core.internal.domain.DomainPO;
import com.cyrinor.beehive.core.internal.domain.DomainPOFactory;
import com.cyrinor.beehive.core.internal.domain.DomainPOKey;
import com.cyrinor.platform.cartridge.capi.CartridgeEngine;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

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

    public Iterator<Domain> createDomainsIterator()
    {
        return factory().getAllDomains().iterator();
    }

    /** The domains related to the domain: the relation "SITE" leads from a domain to its site (direction 1)
        or from a site to the domains of that site (direction 2); the stand-in knows no other relation. */
    public Iterator<Domain> createRelatedDomainsIterator(String relation, int direction, Domain domain)
                    throws CardinalityViolationException
    {
        if (!"SITE".equals(relation))
        {
            return List.<Domain> of().iterator();
        }
        if (direction == 1)
        {
            return List.of(domain.getSite()).iterator();
        }
        return factory().getAllDomains().stream().filter(d -> domain.equals(d.getSite())).collect(Collectors.toList()).iterator();
    }

    /** The names of the cartridges of the site: in the stand-in every site has every cartridge of the server. */
    public List<String> getCartridgeNamesList(Domain site)
    {
        return NamingMgr.getManager(CartridgeEngine.class).getCartridgeNames();
    }
}
