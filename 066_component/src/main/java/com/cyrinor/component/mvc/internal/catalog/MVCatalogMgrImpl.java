/*
 * Finds repositories through domain relations and creates, removes and looks up persistent
 * catalogs. Every lookup loads all CatalogPO objects through the factory's persistence manager and
 * filters them in memory with a predicate. isOf ties a catalog to a domain by either its domainID
 * attribute or its owning domain. Creating a catalog runs in a fixed order: a duplicate ID check,
 * then the catalog domain, then its root category, and finally the CatalogPO. The class keeps no
 * state of its own, and the factory is looked up again on each use.
 */
package com.cyrinor.component.mvc.internal.catalog;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.DomainNameNotUniqueException;
import com.cyrinor.beehive.core.capi.domain.Relation;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.component.mvc.capi.catalog.Catalog;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.component.mvc.capi.catalog.Repository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

/**
 * The repositories are the domains that the domain relation REPOSITORY relates to the domain that owns them
 * (the first domain of the relation); a repository's type code is that of its domain. Catalogs are persistent
 * catalogs (CatalogPO); a new catalog gets a catalog domain, a unit of the repository's site named
 * <repository domain>-<catalog ID>, and there a root category named by the catalog ID.
 */
public class MVCatalogMgrImpl implements MVCatalogMgr
{
    /**
     * Compared with each relation's definition name to tell repository relations from the domain's
     * other relations.
     */
    public static final String REPOSITORY_RELATION = "REPOSITORY";

    /**
     * Returns null for a null domain or when none of the relations from
     * createDomain1RelationsIterator has the REPOSITORY name; otherwise the first matching
     * relation wins.
     */
    @Override
    public Repository getRepositoryByRepositoryDomain(Domain repositoryDomain)
    {
        if (repositoryDomain == null)
        {
            return null;
        }
        for (Iterator<Relation> relations = repositoryDomain.createDomain1RelationsIterator(); relations.hasNext();)
        {
            Relation relation = relations.next();
            if (REPOSITORY_RELATION.equals(relation.getRelationDefinitionName()))
            {
                Domain owningDomain = relation.getDomain1();
                // The returned object reads the type code, localized strings and names from the
                // domain on each call instead of copying them at creation.
                return new Repository()
                {
                    @Override
                    public Domain getDomain()
                    {
                        return repositoryDomain;
                    }

                    @Override
                    public Domain getOwningDomain()
                    {
                        return owningDomain;
                    }

                    @Override
                    public int getTypeCode()
                    {
                        return repositoryDomain.getTypeCode();
                    }

                    @Override
                    public String getLocalizedString(String name, LocaleInformation locale)
                    {
                        return repositoryDomain.getLocalizedString(name, locale);
                    }

                    @Override
                    public String toString()
                    {
                        return "Repository(" + repositoryDomain.getDomainName() + " of " + owningDomain.getDomainName() + ")";
                    }
                };
            }
        }
        return null;
    }
    /**
     * Looked up through NamingMgr on every call rather than kept in a field.
     */
    private static CatalogPOFactory factory()
    {
        return NamingMgr.getInstance().lookupFactory(CatalogPO.class);
    }

    /**
     * Scans the whole class description, so the cost grows with every catalog in the system and
     * not just those of one domain; the result keeps the persistence manager's order.
     */
    private static List<Catalog> catalogs(Predicate<Catalog> condition)
    {
        List<Catalog> result = new ArrayList<>();
        for (Object o : factory().getEngine().getPersistenceManager().getObjects(factory().getClassDescription()))
        {
            if (condition.test((Catalog)o))
            {
                result.add((Catalog)o);
            }
        }
        return result;
    }

    /**
     * A null domain never matches, so getCatalogs(null) yields an empty iterator and the
     * getCatalog lookups with a null domain return null.
     */
    private static boolean isOf(Catalog catalog, Domain domain)
    {
        return domain != null && (domain.getUUID().equals(((CatalogPO)catalog).getAttributeValueByName("domainID"))
                        || domain.getUUID().equals(catalog.getOwningDomain().getUUID()));
    }

    /**
     * Compares by UUID, so two different Domain instances for the same domain match; null on
     * either side gives false.
     */
    private static boolean sameDomain(Domain a, Domain b)
    {
        return a != null && b != null && a.getUUID().equals(b.getUUID());
    }

    /**
     * Returns null when the repository domain already holds a catalog with this ID or the unit
     * name is taken. Example: repository domain "Repo" with ID "Shoes" gives the unit "Repo-Shoes"
     * and a root category named "Shoes".
     */
    @Override
    public Catalog createCatalog(Domain repositoryDomain, int typeCode, String id)
    {
        // Only catalogs whose domain ID is the repository domain are checked, so catalogs that
        // match it only through their owning domain are not counted.
        if (factory().getObjectsByDomainID(repositoryDomain.getUUID()).stream().anyMatch(c -> id.equals(c.getId())))
        {
            return null;
        }
        Domain catalogDomain;
        try
        {
            catalogDomain = NamingMgr.getManager(DomainMgr.class).createAttachedUnit(repositoryDomain.getDomainName() + "-" + id,
                            repositoryDomain.getSite());
        }
        catch(DomainNameNotUniqueException e)
        {
            // Nothing has been created yet at this point, so returning null leaves no partial
            // catalog behind.
            return null;
        }
        CatalogMgr catalogMgr = NamingMgr.getManager(CatalogMgr.class);
        CatalogCategory root = catalogMgr.createCatalogCategory(catalogDomain);
        // init runs before the name and root flag are set on the new category.
        root.init();
        root.setName(id);
        root.setRootCategory(true);
        return factory().create(repositoryDomain, id, typeCode, catalogDomain);
    }

    @Override
    public void removeCatalog(Catalog catalog)
    {
        // The category tree is removed only for a non-proxy catalog that has a root; the CatalogPO
        // itself is removed in every case.
        CatalogCategory root = catalog.getRoot();
        if (root != null && !catalog.isProxy())
        {
            NamingMgr.getManager(CatalogMgr.class).removeRecursively(root);
        }
        ((CatalogPO)catalog).remove();
    }

    /**
     * id must not be null once any catalog matches the domain, because id.equals runs only after
     * isOf succeeds.
     */
    @Override
    public Catalog getCatalog(Domain domain, String id)
    {
        return catalogs(c -> isOf(c, domain) && id.equals(c.getId())).stream().findFirst().orElse(null);
    }

    @Override
    public Catalog getCatalog(Domain domain, Domain catalogDomain)
    {
        return catalogs(c -> isOf(c, domain) && sameDomain(c.getCatalogDomain(), catalogDomain)).stream().findFirst().orElse(null);
    }

    /**
     * Ignores which domain owns the catalog and skips proxies, so only a real catalog is found for
     * a catalog domain.
     */
    @Override
    public Catalog getCatalogByCatalogDomain(Domain catalogDomain)
    {
        return catalogs(c -> !c.isProxy() && sameDomain(c.getCatalogDomain(), catalogDomain)).stream().findFirst().orElse(null);
    }

    /**
     * The list is built in full before the iterator is returned, so later changes to catalogs are
     * not seen through it.
     */
    @Override
    public Iterator<Catalog> getCatalogs(Domain domain)
    {
        return catalogs(c -> isOf(c, domain)).iterator();
    }

    @Override
    public Iterator<Catalog> getCatalogs(Domain domain, int typeCode)
    {
        return catalogs(c -> isOf(c, domain) && c.getTypeCode() == typeCode).iterator();
    }
}
