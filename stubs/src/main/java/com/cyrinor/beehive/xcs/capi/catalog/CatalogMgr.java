/* Stand-in of the host's catalog manager: makes, finds and removes catalog categories, binds products to them,
   links categories and gives the role assignments of a category (implemented by 018_orm's
   catalog.orm.internal.catalog.CatalogMgrImpl). */
package com.cyrinor.beehive.xcs.capi.catalog;

import com.cyrinor.beehive.core.capi.common.LoopException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.security.RoleAssignment;
import com.cyrinor.beehive.xcs.capi.product.Product;

import java.util.Collection;

public interface CatalogMgr
{
    /** A new category of the domain, outside the category tree. */
    CatalogCategory createCatalogCategory(Domain domain);

    /** A new category of the domain under the parent, behind its sub-categories. */
    CatalogCategory createCatalogCategory(Domain domain, CatalogCategory parent) throws LoopException;

    /** The root category of the domain, or null. */
    CatalogCategory getCatalogRoot(Domain domain);

    /** The category of that UUID, or null. */
    CatalogCategory resolveCatalogCategoryFromID(String uuid);

    /** The category of the domain of that name, or null. */
    CatalogCategory getCatalogCategoryByName(String name, Domain domain);

    /** Removes the category and, before it, its sub-categories. */
    void removeRecursively(CatalogCategory category);

    /** Binds the product to the category in the domain. */
    void bind(CatalogCategory category, Product product, Domain domain);

    /** Unbinds the product from the category (in the domain, or in all domains if it is null). */
    void unbind(CatalogCategory category, Product product, Domain domain);

    /** A new link of the domain from the source to the target category, of the type code of that name. */
    CatalogCategoryLink createCatalogCategoryLink(CatalogCategory source, CatalogCategory target, Domain domain, String typeCode);

    /** The role assignments on the category of that UUID. */
    Collection<RoleAssignment> getRoleAssignments(String uuid);
    /** The categories from the root of the category's catalog down to the category. */
    default java.util.Iterator<CatalogCategory> createCatalogCategoriesPathIterator(CatalogCategory category)
    {
        java.util.LinkedList<CatalogCategory> path = new java.util.LinkedList<>();
        for (CatalogCategory c = category; c != null; c = c.getParent())
        {
            path.addFirst(c);
        }
        return path.iterator();
    }
}
