/*
 * Manages the products manually assigned to a catalog category and lists them in a chosen order.
 * Binding and unbinding go through the catalog manager in the assignment domain. Removing a
 * product also clears a product attribute named after the catalog when that attribute points at
 * this category. Listing resolves the current currency and a sort configuration, then runs the
 * explicit-assignment query through the superclass. The sort configuration comes from the first
 * source that applies: the category's own "Sorting" extension, then that of the original catalog
 * (or the catalog itself), then the assignment domain's default sorting preferences. Positions are
 * rewritten as 1, 2, 3 and so on in the order of a given collection, and missing assignment rows
 * are created first.
 */
package com.cyrinor.component.product.orm.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr;
import com.cyrinor.beehive.core.capi.preference.PreferenceNotFoundException;
import com.cyrinor.beehive.core.capi.preference.ValueTypeViolationException;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.internal.catalog.ProductCategoryAssignmentPO;
import com.cyrinor.beehive.xcs.internal.catalog.ProductCategoryAssignmentPOFactory;
import com.cyrinor.beehive.xcs.internal.catalog.ProductCategoryAssignmentPOKey;
import com.cyrinor.beehive.xcs.internal.product.ProductPO;
import com.cyrinor.beehive.xcs.internal.product.ProductPOFactory;
import com.cyrinor.beehive.xcs.internal.product.ProductPOKey;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.catalog.capi.sorting.CatalogCategoryBOSortingExtension;
import com.cyrinor.component.product.capi.CatalogCategoryBOManualProductAssignmentExtension;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Implementation of CatalogCategoryBOManualProductAssignmentExtension.
 */
public class ORMCatalogCategoryBOManualProductAssignmentExtensionImpl extends
                AbstractORMCatalogCategoryBOProductAssignmentExtensionImpl
                implements CatalogCategoryBOManualProductAssignmentExtension
{
    /**
     * Query to get products that are explicitly assigned to category.
     */
    private static final String CATEGORY_EXPLICITLY_ASSIGNED_PRODUCTS_QUERY = "product/GetCategoryExplicitlyAssignedProducts";
    /**
     * Looks up and creates product category assignment rows when positions are set. Rows are keyed
     * by category ID, product ID and domain ID.
     */
    private ProductCategoryAssignmentPOFactory assignmentFactory;
    /**
     * Source of the domain-level default sorting preferences, used when neither the category nor
     * the catalog has a "custom" sorting extension.
     */
    private DomainPreferenceMgr domainPreferenceMgr;
    /**
     * Supplies the lead currency when listing runs without a current request.
     */
    private CurrencyMgr currencyMgr;

    /**
     * Constructor.
     * 
     * @param extensionID extension id
     * @param extendedObject extended CatalogCategoryBO object
     */
    public ORMCatalogCategoryBOManualProductAssignmentExtensionImpl(final String extensionID,
                    final CatalogCategoryBO extendedObject)
    {
        super(extensionID, extendedObject);
        // The productMgr and productPOFactory fields filled here are not declared in this class,
        // so they are inherited from the superclass.
        productMgr = (ProductMgr)NamingMgr.getManager(ProductMgr.class);
        assignmentFactory = (ProductCategoryAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(ProductCategoryAssignmentPO.class);
        productPOFactory = (ProductPOFactory)NamingMgr.getInstance().lookupFactory(ProductPO.class);
        domainPreferenceMgr = (DomainPreferenceMgr)NamingMgr.getManager(DomainPreferenceMgr.class);
        currencyMgr = (CurrencyMgr)NamingMgr.getManager(CurrencyMgr.class);
    }

    /**
     * Queries the products matching the current CatalogCategoryBO and the selected sorting.
     *
     * @param localeInformation the locale information
     * @return the collection of sorted product BO objects
     */
    @Override
    public List<ProductBO> getSortedProducts(LocaleInformation localeInformation)
    {
        Request request = Request.getCurrent();
        // With no current request, the query is keyed to the lead currency instead of the
        // request's currency.
        Currency currency = (request != null) ? request.getCurrency() : currencyMgr.getLeadCurrency();

        // Any of the configuration's four values may still be null, and they are handed on as they
        // are. The final false means product positions are not ignored.
        final CatalogCategorySortingConfiguration sortingConfiguration = getSortingConfiguration();
        return getProductBOsList(CATEGORY_EXPLICITLY_ASSIGNED_PRODUCTS_QUERY, localeInformation, sortingConfiguration.getSortAttribute(),
                        sortingConfiguration.getSortDirection(),
                        currency.getMnemonic(),
                        sortingConfiguration.getSortAttributeType(),
                        sortingConfiguration.getSortAttributeLocalizedFlag(), false);
    }

    /**
     * Queries the products matching the current CatalogCategoryBO and the selected sorting.
     * 
     * @param localeInformation the locale information
     * @param sortAttribute the product attribute name to sort on
     * @param sortDirection the sorting direction
     * @param currencyMnemonic the product currency
     * @param sortAttributeType the product attribute type
     * @param sortAttributeLocalizedFlag the store value localization flag
     * @return the collection of sorted product BO objects
     * @deprecated Use {@link #getSortedProducts(LocaleInformation)}
     */
    @Override
    @Deprecated
    public List<ProductBO> getSortedProducts(final LocaleInformation localeInformation,
                    final String sortAttribute, final String sortDirection,
                    final String currencyMnemonic, final String sortAttributeType,
                    final Integer sortAttributeLocalizedFlag)
    {
        // Skips getSortingConfiguration entirely and passes the caller's values, with the
        // localized flag as an Integer rather than a Boolean.
        return getProductBOsList(CATEGORY_EXPLICITLY_ASSIGNED_PRODUCTS_QUERY, localeInformation, sortAttribute,
                        sortDirection, currencyMnemonic, sortAttributeType, sortAttributeLocalizedFlag, false);
    }

    /**
     * Add a ProductBO to the list of manually assigned Products. For catalogs with type code 2, the product is
     * first unbound from all categories of the same domain as this category.
     * 
     * @param productBO the product to add
     */
    public void addProductBO(final ProductBO productBO)
    {
        // The product and the category are both resolved from the IDs of their business objects,
        // the product within the assignment domain.
        final Domain assignmentDomain = getAssignmentDomain();
        final Product product = productMgr.resolveProductFromID(productBO.getID(), assignmentDomain);
        final CatalogCategory catalogCategory = catalogMgr.resolveCatalogCategoryFromID(getExtendedObject().getID());
        final CatalogBO catalogBO = getExtendedObject().getCatalogBO();
        // For a catalog with type code 2, each category of the product that lies in this
        // category's domain is unbound before the bind below, so the product leaves its other
        // categories in that domain.
        if (catalogBO.getTypeCode() == 2)
        {
            // Matches are gathered first and unbound in a second loop, so no bindings change while
            // the product's category iterator is still being walked.
            List<CatalogCategory> unbindList = new ArrayList<CatalogCategory>();
            Iterator<CatalogCategory> it = product.createCatalogCategoriesIterator();
            while (it.hasNext())
            {
                CatalogCategory cat = it.next();
                // If the product is already in this category, that binding matches too and is
                // removed, then restored by the bind below. Example: a product in categories A and
                // B of domain D, added to B, is unbound from A and B and then bound to B.
                if (cat.getDomainID().equals(catalogCategory.getDomainID()))
                {
                    unbindList.add(cat);
                }
            }
            for (CatalogCategory cat : unbindList)
            {
                catalogMgr.unbind(cat, product, assignmentDomain);
            }
        }
        // Runs for every catalog type, after any unbinding.
        catalogMgr.bind(catalogCategory, product, assignmentDomain);
    }

    /**
     * Remove a ProductBO from the list of manually assigned Products.
     * 
     * @param productBO the product to remove
     */
    public void removeProductBO(final ProductBO productBO)
    {
        final Domain assignmentDomain = getAssignmentDomain();
        final Product product = productMgr.resolveProductFromID(productBO.getID(), assignmentDomain);
        final CatalogCategory catalogCategory = catalogMgr.resolveCatalogCategoryFromID(getExtendedObject().getID());
        catalogMgr.unbind(catalogCategory, product, assignmentDomain);
        CatalogBO catalogBO = getExtendedObject().getCatalogBO();

        // see if the category attribute is set, and remove if needed
        AttributeValue av = product.getAttributeValue(catalogBO.getName());
        // The attribute named after the catalog is removed only when it holds a non-null string
        // equal to this category's name. Example: for catalog "Shoes" and category "Boots", an
        // attribute "Shoes" = "Boots" is removed. "Shoes" = "Sandals" stays, and a missing or null
        // value leaves the product untouched.
        if ((av != null) && (!av.getStringValueNull()) && (av.getStringValue().equals(catalogCategory.getName())))
        {
            product.removeAttribute(catalogBO.getName());
        }
    }

    /**
     * Pre-arrange products for arranging on storefront.
     * 
     * @param localeInformation the used {@link LocaleInformation}.
     * @param sortAttribute the <code>String</code> representing the sort
     * attribute.
     * @param sortDirection a <code>String</code> representing the sort direction.
     * @param currencyMnemonic the currency mnemonic to use.
     * @return the <code>Collection</code> of {@link ProductBO} representing assigned
     * products.
     */
    @Override
    public Collection<ProductBO> preArrangeByStandardAttribute(LocaleInformation localeInformation,
                    String sortAttribute, String sortDirection, String currencyMnemonic)
    {
        // Delegates unchanged to the superclass implementation, as the custom-attribute variant
        // below also does.
        return super.preArrangeByStandardAttribute(localeInformation, sortAttribute, sortDirection, currencyMnemonic);
    }

    /**
     * Pre-arrange products for arranging on storefront.
     * 
     * @param localeInformation the used {@link LocaleInformation}.
     * @param sortAttribute the <code>String</code> representing the sort
     * attribute.
     * @param sortDirection a <code>String</code> representing the sort direction.
     * @param currencyMnemonic the currency mnemonic to use.
     * @return the <code>Collection</code> of {@link ProductBO} representing assigned
     * products.
     */
    @Override
    public Collection<ProductBO> preArrangeByCustomAttribute(LocaleInformation localeInformation,
                    String sortAttribute, String sortDirection,  String currencyMnemonic)
    {
        return super.preArrangeByCustomAttribute(localeInformation, sortAttribute, sortDirection, currencyMnemonic);
    }
    
    
    /**
     * Executes product assignment query.
     * @param localeInformation the used {@link LocaleInformation}.
     * @param sortAttribute the <code>String</code> representing the sort attribute.
     * @param sortDirection a <code>String</code> representing the sort direction.
     * @param currencyMnemonic the currency mnemonic to use.
     * @param ignorePosition if <code>true</code>, then the product position is ignored.
     * @return the <code>Collection</code> of {@link ProductBO} representing assigned
     * products.
     */
    @Override
    protected Collection<ProductBO> preArrange(final LocaleInformation localeInformation, final String sortAttribute, final String sortDirection,
                    final String currencyMnemonic, final Boolean ignorePosition)
    {
        // No attribute type and no localized flag are passed. Casting null to Boolean selects the
        // getProductBOsList form that takes a Boolean flag, since the Integer form used by the
        // deprecated getSortedProducts would also match a bare null. Unlike getSortedProducts, the
        // caller decides whether positions are ignored.
        return getProductBOsList(CATEGORY_EXPLICITLY_ASSIGNED_PRODUCTS_QUERY, localeInformation,
                        sortAttribute, sortDirection, currencyMnemonic, null, (Boolean) null, ignorePosition);
    }

    /**
     * Sets the position of each product on the catalog category in iteration order, starting with 1.
     * A missing product category assignment is created first.
     */
    @Override
    protected void setProductsPosition(final Collection<ProductBO> productBOs)
    {
        // The category is resolved once, while product and domain are resolved again for each
        // element.
        final CatalogCategory catalogCategory = catalogMgr.resolveCatalogCategoryFromID(getExtendedObject().getID());
        // Positions follow the collection's iteration order starting at 1, so products A, B and C
        // get positions 1, 2 and 3. An empty collection changes nothing.
        int position = 1;
        for (ProductBO productBO : productBOs)
        {
            final Domain assignmentDomain = getAssignmentDomain();
            final Product product = productMgr.resolveProductFromID(productBO.getID(), assignmentDomain);
            ProductCategoryAssignmentPO productCategoryAssignment = assignmentFactory.getObjectByPrimaryKey(
                            new ProductCategoryAssignmentPOKey(getExtendedObject().getID(), productBO.getID(), assignmentDomain.getDomainID()));
            // A product without an assignment row for this category and domain gets one first,
            // built from its ProductPO, before its position is set.
            if (productCategoryAssignment == null)
            {
                ProductPO productPO = productPOFactory.getObjectByPrimaryKey(new ProductPOKey(productBO.getID()));
                assignmentFactory.create(getExtendedObject().getID(), assignmentDomain.getDomainID(), productPO);
            }
            catalogCategory.setProductPosition(product, position);
            position++;
        }
    }

    /**
     * Builds the sort configuration for getSortedProducts. Category sorting is used only when its
     * product sorting type is "custom". Otherwise catalog sorting is tried, then the domain
     * preferences.
     */
    private CatalogCategorySortingConfiguration getSortingConfiguration()
    {
        final CatalogCategorySortingConfiguration sortConfiguration = new CatalogCategorySortingConfiguration();

        final CatalogCategoryBO catalogCategoryBO = (CatalogCategoryBO) getExtendedObject();
        CatalogCategoryBOSortingExtension<? extends BusinessObject> sortingExtension = (CatalogCategoryBOSortingExtension<? extends BusinessObject>) catalogCategoryBO
                        .getExtension("Sorting");
        if (!CatalogCategorySortingConfiguration.CUSTOM.equals(sortingExtension.getProductSortingType()))
        {
            // fall back to the sorting of the (original) catalog
            CatalogBO catalogBO = catalogCategoryBO.getCatalogBO();
            // When an original catalog exists, its sorting wins over that of the category's own
            // catalog.
            if (catalogBO.getOriginalCatalogBO() != null)
            {
                catalogBO = catalogBO.getOriginalCatalogBO();
            }
            sortingExtension = (CatalogCategoryBOSortingExtension<? extends BusinessObject>) catalogBO.getExtension("Sorting");
            if (!CatalogCategorySortingConfiguration.CUSTOM.equals(sortingExtension.getProductSortingType()))
            {
                // Null means neither the category nor the catalog sorting applies, and it sends
                // control to the preference branch below.
                sortingExtension = null;
            }
        }
        if (sortingExtension != null)
        {
            final String productSortingAttribute = sortingExtension.getProductSortingAttribute();
            // A "standard" attribute sets only the standard value and the direction, leaving the
            // type and the localized flag null.
            if (CatalogCategorySortingConfiguration.STANDARD.equals(productSortingAttribute))
            {
                sortConfiguration.setSortAttribute(sortingExtension.getProductSortingStandardValue());
                sortConfiguration.setSortDirection(sortingExtension.getProductSortingDirection());
            }
            else if (CatalogCategorySortingConfiguration.CUSTOM.equals(productSortingAttribute))
            {
                sortConfiguration.setSortAttribute(sortingExtension.getProductSortingCustomValue());
                sortConfiguration.setSortDirection(sortingExtension.getProductSortingDirection());
                sortConfiguration.setSortAttributeType(sortingExtension.getProductSortingCustomValueType());

                // A stored 1 becomes TRUE and any other number becomes FALSE, so 0 gives FALSE. A
                // null value leaves the flag null.
                final Integer sortAttributeLocalizedFlag = sortingExtension.getProductSortingCustomLocalizableFlag();
                if (sortAttributeLocalizedFlag != null)
                {
                    sortConfiguration
                                    .setSortAttributeLocalizedFlag(sortAttributeLocalizedFlag == 1 ? Boolean.TRUE : Boolean.FALSE);
                }
            }
        }
        else
        {
            final String defaultSortAttribute = getStringDomainPreference(CatalogCategorySortingConfiguration.PRODUCT_DEFAULT_SORTING_ATTRIBUTE);
            // A missing attribute preference, or one equal to "none", returns a configuration
            // whose values are all null.
            if (defaultSortAttribute == null || CatalogCategorySortingConfiguration.NONE.equals(defaultSortAttribute))
            {
                return sortConfiguration;
            }

            final String sortDirection = getStringDomainPreference(CatalogCategorySortingConfiguration.PRODUCT_DEFAULT_SORTING_DIRECTION);
            // Without a direction, the attribute is not applied either, and an empty configuration
            // is returned.
            if (sortDirection == null)
            {
                return sortConfiguration;
            }

            sortConfiguration.setSortDirection(sortDirection);

            // An attribute preference that is neither "standard" nor "custom" leaves only the
            // direction set.
            if (CatalogCategorySortingConfiguration.STANDARD.equals(defaultSortAttribute))
            {
                final String sortAttribute = getStringDomainPreference(CatalogCategorySortingConfiguration.PRODUCT_DEFAULT_SORTING_STANDARD_VALUE);
                if (sortAttribute != null)
                {
                    sortConfiguration.setSortAttribute(sortAttribute);
                }
            }
            else if (CatalogCategorySortingConfiguration.CUSTOM.equals(defaultSortAttribute))
            {
                final String sortAttribute = getStringDomainPreference(CatalogCategorySortingConfiguration.PRODUCT_DEFAULT_SORTING_CUSTOM_VALUE);
                // Each missing custom preference stops the method with what has been set so far.
                // Example: attribute "custom" with a direction and a custom value but no value
                // type gives a configuration with attribute and direction, and a null type and
                // flag.
                if (sortAttribute == null)
                {
                    return sortConfiguration;
                }

                sortConfiguration.setSortAttribute(sortAttribute);

                final String sortAttributeType = getStringDomainPreference(CatalogCategorySortingConfiguration.PRODUCT_DEFAULT_SORTING_CUSTOM_VALUE_TYPE);
                if (sortAttributeType == null)
                {
                    return sortConfiguration;
                }
                sortConfiguration.setSortAttributeType(sortAttributeType);

                final Integer sortAttributeLocalizedFlag = getIntegerDomainPreference(CatalogCategorySortingConfiguration.PRODUCT_DEFAULT_SORTING_CUSTOM_LOCALIZABLE_FLAG);
                if (sortAttributeLocalizedFlag != null)
                {
                    sortConfiguration
                                    .setSortAttributeLocalizedFlag(sortAttributeLocalizedFlag == 1 ? Boolean.TRUE : Boolean.FALSE);
                }
            }
        }
        return sortConfiguration;
    }

    /**
     * Reads a string preference from the assignment domain. A missing preference (logged at debug)
     * and a value of the wrong type (logged as a warning) both yield null, which callers treat as
     * unset.
     */
    private String getStringDomainPreference(final String preferenceName)
    {
        try
        {
            return domainPreferenceMgr.getStringPreference(preferenceName, getAssignmentDomain());
        }
        catch (final PreferenceNotFoundException e)
        {
            Logger.debug(this, "[bc_product_orm] Preference '{}' not found.", preferenceName);
        }
        catch (final ValueTypeViolationException e)
        {
            Logger.warn(this, "[bc_product_orm] Exception.", e);
        }
        return null;
    }

    /**
     * Integer counterpart of the string lookup. It returns the autoboxed int, or null on the same
     * two failures.
     */
    private Integer getIntegerDomainPreference(final String preferenceName)
    {
        try
        {
            return domainPreferenceMgr.getIntPreference(preferenceName, getAssignmentDomain());
        }
        catch (final PreferenceNotFoundException e)
        {
            Logger.debug(this, "[bc_product_orm] Preference '{}' not found.", preferenceName);
        }
        catch (final ValueTypeViolationException e)
        {
            Logger.warn(this, "[bc_product_orm] Exception.", e);
        }
        return null;
    }

    /**
     * Mutable holder of the four sort values passed to getProductBOsList. It also holds the
     * "standard", "custom" and "none" markers and the preference names that
     * getSortingConfiguration compares against.
     */
    private static class CatalogCategorySortingConfiguration
    {
        public static final String STANDARD = "standard";
        public static final String CUSTOM = "custom";
        public static final String NONE = "none";

        public static final String PRODUCT_DEFAULT_SORTING_ATTRIBUTE = "ProductDefaultSortingAttribute";
        public static final String PRODUCT_DEFAULT_SORTING_DIRECTION = "ProductDefaultSortingDirection";
        public static final String PRODUCT_DEFAULT_SORTING_STANDARD_VALUE = "ProductDefaultSortingStandardValue";
        public static final String PRODUCT_DEFAULT_SORTING_CUSTOM_VALUE = "ProductDefaultSortingCustomValue";
        public static final String PRODUCT_DEFAULT_SORTING_CUSTOM_VALUE_TYPE = "ProductDefaultSortingCustomValueType";
        public static final String PRODUCT_DEFAULT_SORTING_CUSTOM_LOCALIZABLE_FLAG = "ProductDefaultSortingCustomLocalizableFlag";

        private String sortAttribute;
        private String sortDirection;
        private String sortAttributeType;
        private Boolean sortAttributeLocalizedFlag;

        /**
         * Leaves all four values null, and each source fills in only what it supplies.
         */
        public CatalogCategorySortingConfiguration()
        {
            super();
        }

        public CatalogCategorySortingConfiguration(final String sortAttribute, final String sortDirection, final String sortAttributeType, final Boolean sortAttributeLocalizedFlag)
        {
            super();
            this.sortAttribute = sortAttribute;
            this.sortDirection = sortDirection;
            this.sortAttributeType = sortAttributeType;
            this.sortAttributeLocalizedFlag = sortAttributeLocalizedFlag;
        }

        public String getSortAttribute()
        {
            return sortAttribute;
        }

        public void setSortAttribute(final String sortAttribute)
        {
            this.sortAttribute = sortAttribute;
        }

        public String getSortDirection()
        {
            return sortDirection;
        }

        public void setSortDirection(final String sortDirection)
        {
            this.sortDirection = sortDirection;
        }

        public String getSortAttributeType()
        {
            return sortAttributeType;
        }

        public void setSortAttributeType(final String sortAttributeType)
        {
            this.sortAttributeType = sortAttributeType;
        }

        public Boolean getSortAttributeLocalizedFlag()
        {
            return sortAttributeLocalizedFlag;
        }

        public void setSortAttributeLocalizedFlag(final Boolean sortAttributeLocalizedFlag)
        {
            this.sortAttributeLocalizedFlag = sortAttributeLocalizedFlag;
        }
    }
}
