/* Stand-in of the host server's domain manager: domains are DomainPO objects in the in-memory ORM.
   Domain relations are RelationPO objects in the in-memory ORM. Their definitions are the server setting
   "domain.relationDefinitions" (name:cardinalities, see RelationDefinition). A relation has a first and a
   second domain; the role code of a call names the side of the related domain: 1, the first; 2, the second. With the cardinalities one-to-one
   and many-to-one a domain has at most one related domain a role.
   Without relations of its own, "SITE" leads from a domain to its site (role 1) or from a site to the domains
   of that site (role 2). */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.core.internal.domain.DomainPO;
import com.cyrinor.beehive.core.internal.domain.DomainPOFactory;
import com.cyrinor.beehive.core.internal.domain.DomainPOKey;
import com.cyrinor.beehive.core.internal.domain.RelationPO;
import com.cyrinor.beehive.core.internal.domain.RelationPOFactory;
import com.cyrinor.platform.cartridge.capi.CartridgeEngine;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.profile.ProfileMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.standin.Server;

import java.util.ArrayList;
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

    public Domain resolveDomainFromID(String uuid)
    {
        return getDomainByUUID(uuid);
    }

    public Domain getDomainByName(String name)
    {
        return factory().getObjectByName(name);
    }

    public Iterator<Domain> createDomainsIterator()
    {
        return factory().getAllDomains().iterator();
    }

    /** The names of the cartridges of the site: in the stand-in every site has every cartridge of the server. */
    public List<String> getCartridgeNamesList(Domain site)
    {
        return NamingMgr.getManager(CartridgeEngine.class).getCartridgeNames();
    }

    private RelationPOFactory relationFactory()
    {
        return (RelationPOFactory)NamingMgr.getInstance().lookupFactory(RelationPO.class);
    }

    /** Makes a unit (an organization's domain) of that name attached to the site. */
    public Domain createAttachedUnit(String name, Domain site) throws DomainNameNotUniqueException
    {
        if (getDomainByName(name) != null)
        {
            throw new DomainNameNotUniqueException("A domain named '" + name + "' exists.");
        }
        DomainPO unit = (DomainPO)createDomain(name, Server.ORGANIZATION);
        unit.setSiteID(site.getUUID());
        return unit;
    }

    /** The root site: the site of the server configuration (standin.site). */
    public Domain getRootSite()
    {
        return getDomainByName(ConfigurationMgr.getServerString("standin.site", "ExampleSite"));
    }

    /** The profile of the domain (its profile ID), or null. */
    public Profile getProfile(Domain domain)
    {
        return domain.getProfileID() == null ? null
                        : NamingMgr.getManager(ProfileMgr.class).getProfile(new User(domain.getProfileID()));
    }

    public RelationDefinition getRelationDefinition(String name)
    {
        for (String entry : ConfigurationMgr.getServerString("domain.relationDefinitions", "").split("[,\\s]+"))
        {
            String[] parts = entry.split(":");
            if (parts.length == 2 && parts[0].equals(name))
            {
                int cardinalities = Integer.parseInt(parts[1]);
                return new RelationDefinition()
                {
                    @Override
                    public String getName()
                    {
                        return name;
                    }

                    @Override
                    public int getCardinalities()
                    {
                        return cardinalities;
                    }
                };
            }
        }
        return null;
    }

    private RelationDefinition definition(String name) throws CardinalityViolationException
    {
        RelationDefinition definition = getRelationDefinition(name);
        if (definition == null)
        {
            throw new CardinalityViolationException("No domain relation definition " + name);
        }
        return definition;
    }

    private static boolean singleValued(RelationDefinition definition)
    {
        return definition.getCardinalities() == RelationDefinition.ONE_TO_ONE
                        || definition.getCardinalities() == RelationDefinition.MANY_TO_ONE;
    }

    private List<RelationPO> related(String name, int role, Domain domain)
    {
        List<RelationPO> result = new ArrayList<>();
        for (RelationPO r : relationFactory().getAllRelations())
        {
            if (r.getRelationDefinitionName().equals(name) && (role == 1 ? r.getDomain2() : r.getDomain1()).getUUID().equals(domain.getUUID()))
            {
                result.add(r);
            }
        }
        return result;
    }

    /** The domains related to the domain, of the role. */
    public Iterator<Domain> createRelatedDomainsIterator(String name, int role, Domain domain) throws CardinalityViolationException
    {
        definition(name);
        if ("SITE".equals(name) && related(name, role, domain).isEmpty())
        {
            if (role == 1)
            {
                return List.of(domain.getSite()).iterator();
            }
            return factory().getAllDomains().stream().filter(d -> domain.equals(d.getSite())).collect(Collectors.toList()).iterator();
        }
        List<Domain> result = new ArrayList<>();
        for (RelationPO r : related(name, role, domain))
        {
            result.add(role == 1 ? r.getDomain1() : r.getDomain2());
        }
        return result.iterator();
    }

    /** The one domain related to the domain, of the role, or null; the relation must be single-valued. */
    public Domain getRelatedDomain(String name, int role, Domain domain) throws CardinalityViolationException
    {
        if (!singleValued(definition(name)))
        {
            throw new CardinalityViolationException("The relation " + name + " is multi-valued.");
        }
        Iterator<Domain> related = createRelatedDomainsIterator(name, role, domain);
        return related.hasNext() ? related.next() : null;
    }

    /** Relates the domain to a related domain of the role. */
    public void addToRelatedDomains(String name, int role, Domain relatedDomain, Domain domain)
                    throws CardinalityViolationException, CreateException
    {
        List<RelationPO> existing = related(name, role, domain);
        if (singleValued(definition(name)) && !existing.isEmpty())
        {
            throw new CardinalityViolationException("The domain " + domain.getDomainName() + " has a related domain of "
                            + name + " already.");
        }
        for (RelationPO r : existing)
        {
            if ((role == 1 ? r.getDomain1() : r.getDomain2()).getUUID().equals(relatedDomain.getUUID()))
            {
                throw new CreateException("The domains are related by " + name + " already.");
            }
        }
        relationFactory().create(name, role == 1 ? relatedDomain : domain, role == 1 ? domain : relatedDomain);
    }

    /** Removes the related domain of a multi-valued relation. */
    public void removeFromRelatedDomains(String name, int role, Domain relatedDomain, Domain domain)
                    throws CardinalityViolationException, RemoveException
    {
        if (singleValued(definition(name)))
        {
            throw new CardinalityViolationException("The relation " + name + " is single-valued: set its domain.");
        }
        for (RelationPO r : related(name, role, domain))
        {
            if ((role == 1 ? r.getDomain1() : r.getDomain2()).getUUID().equals(relatedDomain.getUUID()))
            {
                r.remove();
                return;
            }
        }
        throw new RemoveException("The domains are not related by " + name + ".");
    }

    /** Sets the one related domain of a single-valued relation (null: none). */
    public void setRelatedDomain(String name, int role, Domain relatedDomain, Domain domain)
                    throws CardinalityViolationException, CreateException
    {
        if (!singleValued(definition(name)))
        {
            throw new CardinalityViolationException("The relation " + name + " is multi-valued.");
        }
        related(name, role, domain).forEach(RelationPO::remove);
        if (relatedDomain != null)
        {
            addToRelatedDomains(name, role, relatedDomain, domain);
        }
    }

    /** The relations whose second domain is the domain. */
    public List<Relation> getRelationsOf(Domain domain)
    {
        List<Relation> result = new ArrayList<>();
        for (RelationPO r : relationFactory().getAllRelations())
        {
            if (r.getDomain2().getUUID().equals(domain.getUUID()))
            {
                result.add(r);
            }
        }
        return result;
    }

    /** The server's own domain, named "SYSTEM" (made when it is first asked for). */
    public synchronized Domain getSystemDomain()
    {
        Domain system = getDomainByName("SYSTEM");
        return system != null ? system : createDomain("SYSTEM", 0);
    }

    /** The domain (unit) of that name, or null. */
    public Domain getUnitByName(String name)
    {
        return getDomainByName(name);
    }

    /** The sites: the domains of type code Server.SITE. */
    public Iterator<Domain> createSitesIterator()
    {
        return factory().getAllDomains().stream().filter(d -> d.getTypeCode() == Server.SITE).iterator();
    }

    /** The site of that name, or null. */
    public Domain getSiteByName(String name)
    {
        Domain domain = getDomainByName(name);
        return domain != null && domain.getTypeCode() == Server.SITE ? domain : null;
    }
}
