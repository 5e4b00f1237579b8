/* Stand-in of the host's catalog category: a category of a catalog in a domain, known by its name there, with
   custom attributes; products are assigned to it (CatalogMgr.bind). Categories form
   a tree under the root category of their domain; roles are assigned to user groups on them. */
package com.cyrinor.beehive.xcs.capi.catalog;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.security.AuthorizationObject;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.xcs.capi.product.Product;

import java.util.Iterator;

public interface CatalogCategory extends ExtensibleObject, AuthorizationObject
{
    String getName();

    /** Whether the custom attribute has values of locales. */
    boolean isAttributeLocalized(String name);

    /** The unlocalized value of the custom attribute, or null. */
    AttributeValue getAttributeValue(String name);

    AttributeValue getAttributeValue(String name, LocaleInformation locale);
    /** Sets a new category's state: online, no root. */
    void init();

    void setName(String name);

    boolean isRootCategory();

    void setRootCategory(boolean root);

    /** The parent category; null for a category outside the tree or a root. */
    CatalogCategory getParent();

    String getDisplayName();

    String getDisplayName(LocaleInformation locale);

    void setDisplayName(String displayName, LocaleInformation locale);

    String getDescription();

    String getDescription(LocaleInformation locale);

    void setDescription(String description, LocaleInformation locale);

    String getRichContent();

    boolean isOnline();

    void setOnline(boolean online);

    /** The position among the parent's sub-categories (0 if none is set). */
    double getPosition();

    boolean isPositionNull();

    /** The sub-categories, in the order they were made. */
    PageableIterator<CatalogCategory> createSubCategoriesIterator();

    PageableIterator<CatalogCategory> createOnlineSubCategoriesIterator();

    /** The sub-categories by position (those without one last), then by name. */
    Iterator<CatalogCategory> createSortedSubCategoriesIterator();

    boolean isInSubCategories(CatalogCategory category);

    boolean hasSubCategories();

    boolean hasOnlineSubCategories();

    double getSubCategoriesMaxPosition();

    double getSubCategoriesMinPosition();

    CatalogCategory getHotDealsCategory();

    boolean isHotDealsCategory();

    /** Flags the category as a hot deals category (of another one). */
    void setHotDealsCategory(boolean hotDeals);

    void setHotDealsCategory(CatalogCategory hotDeals);

    /** The category whose hot deals category this one is. */
    void setHotDealsOwner(CatalogCategory owner);

    /** The category whose hot deals category this one is, or null. */
    CatalogCategory getHotDealsOwner();

    /** Puts the category under this one, behind its sub-categories. */
    void addToSubCategories(CatalogCategory child);

    /** Takes the category from under this one (it stays, outside the tree). */
    void removeFromSubCategories(CatalogCategory child);

    String getPrimaryViewID();

    String getTemplate();

    String getSearchQueryDefinitionName();

    /** Whether the role is one of catalog categories (permission type "catalogcategory"). */
    boolean isAssignableRole(Role role);

    boolean isInIncomingCategoryLinks(CatalogCategoryLink link);

    boolean isInOutgoingCategoryLinks(CatalogCategoryLink link);

    /** The online products of the domain that are bound to the category, by position. */
    PageableIterator<Product> createOnlineProductsIterator(Domain domain);

    boolean hasProducts(Domain domain);

    boolean hasOnlineProducts(Domain domain);

    boolean isInProducts(Product product);

    /** Whether the product is bound to the category and online. */
    boolean isProductAssignmentOnline(Product product);

    /** The position of the product among the category's products (0 if it is not bound). */
    double getProductPosition(Product product);

    /** Sets the position of the (bound) product among the category's products. */
    void setProductPosition(Product product, double position);

    double getProductsMaxPosition(Domain domain);

    double getProductsMinPosition(Domain domain);

    String getProductQueryString();

    int getProductBindingType();

    String getProductBindingAttribute();

    String getProductBindingValue();
}
