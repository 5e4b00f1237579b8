package com.cyrinor.component.catalog.capi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The path of a category in its catalog.
 */
public class CatalogCategoryPath
{
    /**
     * This is the category the path starts at; for a reversed path it is the root.
     */
    private final CatalogCategoryBO catalogCategoryBO;

    public CatalogCategoryPath(CatalogCategoryBO catalogCategoryBO)
    {
        this.catalogCategoryBO = catalogCategoryBO;
    }

    @Override
    public String toString()
    {
        // Only the starting category is named here, so toString never walks up through the
        // parents.
        return "CatalogCategoryPath(" + catalogCategoryBO.getName() + ")";
    }

    private List<CatalogCategoryBO> categories;

    /**
     * The given list is taken as the path, unchanged. It must not be empty, because get(0) would
     * throw.
     */
    private CatalogCategoryPath(List<CatalogCategoryBO> categories)
    {
        this.catalogCategoryBO = categories.get(0);
        this.categories = categories;
    }

    /**
     * @return the categories of the path: the category, its parent, and so on up to the catalog's root category
     */
    public List<CatalogCategoryBO> values()
    {
        // The parents are walked only once. Later calls, size() and the path strings reuse this
        // list, so parent changes made after the first call are not seen.
        if (categories == null)
        {
            List<CatalogCategoryBO> path = new ArrayList<>();
            for (CatalogCategoryBO category = catalogCategoryBO; category != null; category = category.getParentCatalogCategoryBO())
            {
                path.add(category);
            }
            categories = path;
        }
        return categories;
    }

    /**
     * @return the path the other way round (from the root category to the category)
     */
    public CatalogCategoryPath getReversePath()
    {
        // The list is copied before reversing so that this path's cached order stays category
        // first.
        List<CatalogCategoryBO> reverse = new ArrayList<>(values());
        Collections.reverse(reverse);
        return new CatalogCategoryPath(reverse);
    }

    public int size()
    {
        return values().size();
    }

    /**
     * @return the names of the categories, in the path's order, separated by '/'
     */
    public String getFullPath()
    {
        // For "shoes" under "men" under the root "root", this gives "shoes/men/root"; the reversed
        // path gives "root/men/shoes".
        return values().stream().map(CatalogCategoryBO::getName).collect(Collectors.joining("/"));
    }

    /**
     * @return the names of the first and the last category of the path, separated by '/' (one name for a path of
     *         one category)
     */
    public String getLastCategoryPath()
    {
        // For "shoes/men/root" this gives "shoes/root".
        String first = values().get(0).getName();
        return size() == 1 ? first : first + "/" + values().get(size() - 1).getName();
    }
}
