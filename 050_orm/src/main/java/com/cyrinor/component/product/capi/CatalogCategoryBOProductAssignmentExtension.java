/*
 * Declares the product lists that a category's assignment extension hands out. They can be sorted
 * in a locale, with or without explicit sort settings, or pre-arranged by a standard or a custom
 * attribute in a given direction and currency.
 */
package com.cyrinor.component.product.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;

import java.util.Collection;
import java.util.List;

/**
 * The products assigned to a catalog category: sorted and pre-arranged product lists.
 */
public interface CatalogCategoryBOProductAssignmentExtension extends BusinessObjectExtension<CatalogCategoryBO>
{
    List<ProductBO> getSortedProducts(LocaleInformation localeInformation);

    /**
     * Deprecated. It takes the sort attribute, direction, currency, attribute type and localized
     * flag as arguments.
     */
    @Deprecated
    List<ProductBO> getSortedProducts(LocaleInformation localeInformation, String sortAttribute, String sortDirection,
                    String currencyMnemonic, String sortAttributeType, Integer sortAttributeLocalizedFlag);

    Collection<ProductBO> preArrangeByStandardAttribute(LocaleInformation localeInformation, String sortAttribute,
                    String sortDirection, String currencyMnemonic);

    Collection<ProductBO> preArrangeByCustomAttribute(LocaleInformation localeInformation, String sortAttribute,
                    String sortDirection, String currencyMnemonic);
}
