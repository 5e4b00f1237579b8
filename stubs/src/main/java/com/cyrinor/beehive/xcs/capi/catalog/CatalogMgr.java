/* Stand-in of the host's catalog manager: makes, finds and removes catalog categories, binds products to them,
   and gives the role assignments of a category (the stand-in's implementation: xcs.internal.catalog.CatalogMgrImpl). */
package com.cyrinor.beehive.xcs.capi.catalog;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.security.RoleAssignment;
import com.cyrinor.beehive.xcs.capi.product.Product;

import java.util.Collection;

public interface CatalogMgr
{
    /** A new category of the domain, outside the category tree. */
    CatalogCategory createCatalogCategory(Domain domain);

    /** A new category of the domain under the parent, behind its sub-categories. */
    CatalogCategory createCatalogCategory(Domain domain, CatalogCategory parent);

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

    /** The role assignments on the category of that UUID. */
    Collection<RoleAssignment> getRoleAssignments(String uuid);
}
