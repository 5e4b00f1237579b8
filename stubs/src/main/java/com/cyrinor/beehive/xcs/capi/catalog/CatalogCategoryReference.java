/* Stand-in of the host's reference of a catalog category by its name and the name of its domain, written as
   <category name>@<domain name>. */
package com.cyrinor.beehive.xcs.capi.catalog;

public final class CatalogCategoryReference
{
    private final String categoryName;
    private final String categoryDomainName;

    private CatalogCategoryReference(String categoryName, String categoryDomainName)
    {
        this.categoryName = categoryName;
        this.categoryDomainName = categoryDomainName;
    }

    public static CatalogCategoryReference fromCatalogCategory(CatalogCategory category)
    {
        return new CatalogCategoryReference(category.getName(), category.getDomain().getDomainName());
    }

    /** The reference that the text writes; throws IllegalArgumentException if it writes none. */
    public static CatalogCategoryReference fromString(String text)
    {
        int at = text == null ? -1 : text.lastIndexOf('@');
        if (at <= 0 || at == text.length() - 1)
        {
            throw new IllegalArgumentException("No catalog category reference: '" + text + "'");
        }
        return new CatalogCategoryReference(text.substring(0, at), text.substring(at + 1));
    }

    public String getCategoryName()
    {
        return categoryName;
    }

    public String getCategoryDomainName()
    {
        return categoryDomainName;
    }

    @Override
    public String toString()
    {
        return categoryName + "@" + categoryDomainName;
    }
}
