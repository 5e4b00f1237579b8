package com.cyrinor.component.catalog.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategoryLink;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategoryReference;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;
import java.util.List;

/**
 * A category of a catalog: its names and texts, its place in the category tree (parent, root, sub-categories,
 * online, visible, accessible and sorted), its products and positions.
 */
public interface CatalogCategoryBO extends BusinessObject
{
    /**
     * CatalogCategoryPath joins these names with '/' to build its path strings.
     */
    String getName();

    String getDisplayName();

    String getDisplayName(LocaleInformation locale);

    /** The display name in lower case. */
    String getLCDisplayName();

    void setDisplayName(String displayName, LocaleInformation locale);

    String getDescription();

    void setDescription(String description, LocaleInformation locale);

    String getRichContent();

    String getDomainID();

    String getDomainName();

    Domain getDomain();

    /** The catalog that the category belongs to. */
    CatalogBO getCatalogBO();

    /**
     * The path walks from this category up to the catalog's root category.
     */
    CatalogCategoryPath getCatalogCategoryPath();

    CatalogCategoryReference getRef();

    /** Removes the category and its sub-categories. */
    void delete();

    boolean isOnline();

    void setOnline(boolean online);

    /** Whether the category's catalog is online. */
    boolean isInOnlineCatalog();

    /**
     * A root category has no parent. CatalogCategoryPath relies on that null parent to end its
     * walk upward.
     */
    boolean isRootCatalogCategoryBO();

    <C extends CatalogCategoryBO> C getRootCatalogCategoryBO();

    /** The parent category; none for a root category. */
    <C extends CatalogCategoryBO> C getParentCatalogCategoryBO();

    boolean isInSubCategories(CatalogCategory category);

    boolean hasSubCategories();

    boolean hasOnlineSubCategories();

    List<CatalogCategoryBO> getSubCatalogCategoryBOs();

    /**
     * This is deprecated; the overloads below take a user and filter the sub-categories.
     */
    @Deprecated
    List<CatalogCategoryBO> getOnlineSubCatalogCategoryBOs();

    /** The sub-categories that the user's catalog filters show, sorted as the category, catalog or site says. */
    Collection<CatalogCategoryBO> getSubCatalogCategoryBOs(UserBO userBO);

    /**
     * This is deprecated; an overload that takes a UserBO exists.
     */
    @Deprecated
    List<? extends CatalogCategoryBO> getSubCatalogCategoryBOs(User user, Organization organization);

    List<? extends CatalogCategoryBO> getOnlineSubCatalogCategoryBOs(User user, Organization organization);

    List<? extends CatalogCategoryBO> getMenuSubCatalogCategoryBOs(User user, Organization organization);

    /**
     * This is deprecated; an overload that takes a UserBO exists.
     */
    @Deprecated
    List<? extends CatalogCategoryBO> getOnlineMenuSubCatalogCategoryBOs(User user, Organization organization);

    List<CatalogCategoryBO> getOnlineMenuSubCatalogCategoryBOs(UserBO userBO);

    Collection<CatalogCategoryBO> getAccessibleSubCatalogCategoryBOs();

    Collection<CatalogCategoryBO> getMenuAccessibleSubCatalogCategoryBOs();

    Collection<CatalogCategoryBO> getSortedAccessibleSubCatalogCategoryBOs();

    Collection<CatalogCategoryBO> getMenuSortedAccessibleSubCatalogCategoryBOs();

    List<CatalogCategoryBO> getSortedAccessibleSubCatalogCategoryBOs(UserBO userBO);

    /** Whether a catalog filter of the user in the organization shows the category (no filters: visible). */
    @Deprecated
    boolean isVisible(User user, Organization organization);

    /** Whether one of the application's accessibility handlers lets the category be accessed (none: accessible). */
    boolean isAccessible();

    boolean isVisibleInMenu();

    /** A custom attribute of the category, else of its catalog. */
    String getString(String attributeName);

    String getString(String attributeName, LocaleInformation locale);

    Integer getInteger(String attributeName);

    Integer getInteger(String attributeName, LocaleInformation locale);

    boolean isInAttributeValues(AttributeValue attributeValue);

    Collection<String> getCacheKeys();

    CatalogCategoryBO getHotDealsCatalogCategoryBO();

    boolean isHotDealsCategory();

    /**
     * A primitive double cannot be null, so this value means something only while isPositionNull
     * is false.
     */
    double getPosition();

    boolean isPositionNull();

    String getPrimaryViewID();

    String getTemplate();

    String getSearchQueryDefinitionName();

    double getSubCategoriesMaxPosition();

    double getSubCategoriesMinPosition();

    boolean isAssignableRole(Role role);

    boolean isInIncomingCategoryLinks(CatalogCategoryLink link);

    boolean isInOutgoingCategoryLinks(CatalogCategoryLink link);

    /**
     * The product binding and product position methods that follow are all deprecated.
     */
    @Deprecated
    int getProductBindingType();

    @Deprecated
    String getProductBindingAttribute();

    @Deprecated
    String getProductBindingValue();

    @Deprecated
    String getProductQueryString();

    @Deprecated
    double getProductPosition(Product product);

    @Deprecated
    double getProductsMaxPosition();

    @Deprecated
    double getProductsMinPosition();

    @Deprecated
    boolean hasProducts(Domain owningDomain);

    @Deprecated
    boolean hasOnlineProducts(Domain owningDomain);

    @Deprecated
    boolean isInProducts(Product product);

    @Deprecated
    boolean isProductAssignmentOnline(Product product);
}
