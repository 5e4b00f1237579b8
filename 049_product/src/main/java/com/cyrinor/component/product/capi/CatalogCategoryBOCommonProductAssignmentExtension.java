/*
 * Lets a catalog category list its products ordered by an attribute: each method takes a locale,
 * the attribute name, a direction and a currency code, and returns product business objects.
 */
package com.cyrinor.component.product.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;

import java.util.Collection;

/**
 * The products of a catalog category, sorted or pre-arranged by an attribute.
 */
public interface CatalogCategoryBOCommonProductAssignmentExtension extends BusinessObjectExtension<CatalogCategoryBO>
{
    /**
     * The sort attribute type and the boxed localized flag describe the sort attribute; being an
     * Integer, the flag can be passed as null.
     */
    Collection<ProductBO> getSortedProducts(LocaleInformation locale, String sortAttribute, String sortDirection, String currencyCode,
                    String sortAttributeType, Integer sortAttributeLocalizedFlag);

    Collection<ProductBO> preArrangeByStandardAttribute(LocaleInformation locale, String sortAttribute, String sortDirection,
                    String currencyMnemonic);

    Collection<ProductBO> preArrangeByCustomAttribute(LocaleInformation locale, String sortAttribute, String sortDirection,
                    String currencyMnemonic);
}
