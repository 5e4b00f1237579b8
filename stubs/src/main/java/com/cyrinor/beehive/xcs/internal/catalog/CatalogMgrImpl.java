/* Stand-in of the host's catalog manager (see CatalogMgr): the categories are persistent catalog categories of
   the in-memory ORM. */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.security.RoleAssignment;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.inject.Singleton;

@Singleton
public class CatalogMgrImpl implements CatalogMgr
{
    private static CatalogCategoryPOFactory factory()
    {
        return NamingMgr.getInstance().lookupFactory(CatalogCategoryPO.class);
    }

    private static List<CatalogCategoryPO> categories(Domain domain)
    {
        List<CatalogCategoryPO> result = new ArrayList<>();
        for (Object o : factory().getEngine().getPersistenceManager().getObjectsByAttribute(domain.getUUID(),
                        CatalogCategoryPO.domainIDAttribute, factory().getClassDescription()))
        {
            result.add((CatalogCategoryPO)o);
        }
        return result;
    }

    @Override
    public CatalogCategory createCatalogCategory(Domain domain)
    {
        return factory().create(null, domain);
    }

    @Override
    public CatalogCategory createCatalogCategory(Domain domain, CatalogCategory parent)
    {
        CatalogCategoryPO category = factory().create(null, domain);
        category.init();
        category.setParent((CatalogCategoryPO)parent);
        return category;
    }

    @Override
    public CatalogCategory getCatalogRoot(Domain domain)
    {
        return domain == null ? null : categories(domain).stream().filter(CatalogCategory::isRootCategory).findFirst().orElse(null);
    }

    @Override
    public CatalogCategory resolveCatalogCategoryFromID(String uuid)
    {
        return uuid == null ? null : factory().getObjectByPrimaryKeyObject(new CatalogCategoryPOKey(uuid));
    }

    @Override
    public CatalogCategory getCatalogCategoryByName(String name, Domain domain)
    {
        return categories(domain).stream().filter(c -> Objects.equals(name, c.getName())).findFirst().orElse(null);
    }

    @Override
    public void removeRecursively(CatalogCategory category)
    {
        for (Iterator<CatalogCategory> it = category.createSubCategoriesIterator(); it.hasNext();)
        {
            removeRecursively(it.next());
        }
        ((CatalogCategoryPO)category).remove();
    }

    @Override
    public void bind(CatalogCategory category, Product product, Domain domain)
    {
        ((CatalogCategoryPO)category).bindProduct(product, domain);
    }

    @Override
    public Collection<RoleAssignment> getRoleAssignments(String uuid)
    {
        List<RoleAssignment> result = new ArrayList<>();
        CatalogCategory category = resolveCatalogCategoryFromID(uuid);
        if (category != null)
        {
            category.createRoleAssignmentsIterator().forEachRemaining(result::add);
        }
        return result;
    }
}
