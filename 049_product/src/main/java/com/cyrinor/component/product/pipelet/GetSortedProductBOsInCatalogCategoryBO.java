/*
 * Fetches the products assigned to a catalog category in sorted order and stores the collection in
 * the pipeline dictionary. The category and locale are read with getRequired. The currency code,
 * sort attribute, sort type, localized flag and sort direction are read with getOptional and may
 * be null. The category's common product assignment extension does the fetching and sorting; this
 * class only gathers inputs and stores the result.
 */
package com.cyrinor.component.product.pipelet;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.product.capi.CatalogCategoryBOCommonProductAssignmentExtension;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Collection;

/**
 * This pipelet returns a collection of sorted products assigned to category.
 * 
 */
@Deprecated
public class GetSortedProductBOsInCatalogCategoryBO extends Pipelet
{
    /**
     * constants for Dictionary Names
     */
    public static final String DN_CATALOGCATEGORYBO = "CatalogCategoryBO";
    /**
     * Optional currency code passed to the extension; null when absent.
     */
    public static final String DN_CURRENCY_CODE = "CurrencyCode";
    public static final String DN_LOCALEINFORMATION = "LocaleInformation";
    public static final String DN_SORT_ATTRIBUTE = "SortAttribute";
    public static final String DN_SORT_ATTRIBUTE_TYPE = "SortAttributeType";
    public static final String DN_SORT_ATTRIBUTE_LOCALIZED_FLAG = "SortAttributeLocalizedFlag";
    /**
     * Key for the sort direction, passed to the extension unchecked.
     */
    public static final String DN_SORT_DIRETION = "SortDirection";
    /**
     * Output key holding whatever collection the extension returns.
     */
    public static final String DN_SORTED_PRODUCTS = "SortedProducts"; // Collection

    /**
     * This method retrieves the assigned products sorted according to given parameters.
     * 
     * @param aPipelineDictionary contains references to all required objects.
     * @return
     * @throws PipeletExecutionException in case of null references.
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(PipelineDictionary)
     */
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        //lookup of required parameters
        CatalogCategoryBO catalogCategoryBO = (CatalogCategoryBO) aPipelineDictionary.getRequired(DN_CATALOGCATEGORYBO);
        // Passed through as null when the dictionary has no entry.
        String currencyCode = (String) aPipelineDictionary.getOptional(DN_CURRENCY_CODE);
        LocaleInformation localeInformation = (LocaleInformation) aPipelineDictionary.getRequired(DN_LOCALEINFORMATION);
        String sortAttribute = (String) aPipelineDictionary.getOptional(DN_SORT_ATTRIBUTE);
        String sortAttributeType = (String)aPipelineDictionary.getOptional(DN_SORT_ATTRIBUTE_TYPE);
        // Must be an Integer when present, or the cast fails.
        Integer sortAttributeLocalizedFlag = (Integer) aPipelineDictionary.getOptional(DN_SORT_ATTRIBUTE_LOCALIZED_FLAG);
        // The extension takes these values in a different order than they are read here: locale,
        // attribute, direction, currency, type, flag.
        String sortDirection = (String) aPipelineDictionary.getOptional(DN_SORT_DIRETION);
        
        //ask for interface extension
        CatalogCategoryBOCommonProductAssignmentExtension commonProductAssignmentExtension =
            (CatalogCategoryBOCommonProductAssignmentExtension) catalogCategoryBO
                .getExtension(CatalogCategoryBOCommonProductAssignmentExtension.class);

        //requesting product collection
        Collection<ProductBO> sortedProducts = commonProductAssignmentExtension.getSortedProducts(localeInformation,
                        sortAttribute, sortDirection, currencyCode, sortAttributeType, sortAttributeLocalizedFlag);
        
        // Replaces any earlier value stored under this key.
        aPipelineDictionary.put(DN_SORTED_PRODUCTS, sortedProducts);
        
        // This is the only return, so the pipelet never reports an error branch itself.
        return PIPELET_NEXT;
    }
}
