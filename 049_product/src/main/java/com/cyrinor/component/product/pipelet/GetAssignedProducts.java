package com.cyrinor.component.product.pipelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;

import java.util.Collection;
import java.util.Iterator;

/**
 * This pipelet returns the products assigned to a category
 * 
 */
public class GetAssignedProducts extends Pipelet
{
    /**
     * Domain the filter is executed for
     */
    public static final String DN_CURRENT_DOMAIN = "CurrentDomain";
    /**
     * Locale information
     */
    public static final String DN_LOCALE_INFORMATION = "LocaleInformation";
    
    /**
     * Sort field default 
     */
    public static final String DN_SORT_ATTRIBUTE = "SortAttribute";
    
    /**
     * Direction of result listing sort
     */

    public static final String DN_SORT_DIRECTION = "SortDirection";

    /**
     * Type (boolean, integer, string, date)
     * Note that the sort field list does not contain fields of type float
     */
    public static final String DN_SORT_ATTRIBUTE_TYPE = "SortAttributeType";

    /**
     * Whether the sort field is localized or not (0 or 1)
     */
    public static final String DN_SORT_ATTRIBUTE_LOCALIZED_FLAG = "SortAttributeLocalizedFlag";
    
    /**
     *ILS currency
     */
    public static final String DN_CURRENCY = "Currency";
    
    /**
     * Shall only online products be returned (0 or 1)
     */
    public static final String DN_ONLINE = "Online";


    /**
     * Iterator[BasicSearchFilterBO]
     * List of filters
     */
    public static final String DN_FILTERS = "Filters";

    /**
     * error code in case of rejected query
     */
    public static final String DN_ERROR_CODE = "ErrorCode";

    /**
     * search result
     */
    public static final String DN_SEARCH_RESULT_COLLECTION = "SearchResult";//Collection<ProductBO>

    /**
     * input dictionary name for the CatalogCategoryBO instance.
     */
    public final static String DN_CATALOG_CATEGORY_BO                   = "CatalogCategoryBO";

    /**
     * input dictionary name of the product bo repository
     */
    public final static String DN_PRODUCT_BOREPOSITORY                  = "ProductBORepository";

    /**
     * This method executes the product bo search for a given catalog category bo
     * 
     * @param dict contains references to all required objects.
     * @return
     * @throws PipeletExecutionException in case of null references or rejected query
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(PipelineDictionary)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        //lookup required parameters
        ProductBORepository productBORepository = (ProductBORepository) dict
                        .getRequired(DN_PRODUCT_BOREPOSITORY);
        CatalogCategoryBO catalogCategoryBO = (CatalogCategoryBO) dict.getRequired(DN_CATALOG_CATEGORY_BO);
        // Filters, online flag, currency and all sort settings are read with get and may be null.
        // They are passed through to the repository unchanged.
        Iterator<?> filters = (Iterator<?>) dict.get(DN_FILTERS);
        // Online and the localized flag must be Integer values in the dictionary, otherwise the
        // cast fails at runtime.
        Integer online = (Integer) dict.get(DN_ONLINE);
        String currency = (String) dict.get(DN_CURRENCY);
        Integer sortAttributeLocalizedFlag = (Integer) dict.get(DN_SORT_ATTRIBUTE_LOCALIZED_FLAG);
        String sortAttributeType = (String) dict.get(DN_SORT_ATTRIBUTE_TYPE);
        String sortDirection = (String) dict.get(DN_SORT_DIRECTION);
        String sortAttribute = (String) dict.get(DN_SORT_ATTRIBUTE);
        // The repository, category, locale and domain are required, so execution stops if any of
        // them is missing.
        LocaleInformation localeInformation = (LocaleInformation) dict.getRequired(DN_LOCALE_INFORMATION);
        Domain productDomain = (Domain)dict.getRequired(DN_CURRENT_DOMAIN);
        
        try 
        {
            //request search result collection
            Collection<ProductBO> result = productBORepository.getAssignedProductBOs(productDomain, localeInformation, 
                            catalogCategoryBO, sortAttribute, sortDirection, sortAttributeType, sortAttributeLocalizedFlag, 
                            currency, online, filters);
            
            // The result is stored only on success. On rejection SearchResult is left untouched.
            dict.put(DN_SEARCH_RESULT_COLLECTION, result);
        }
        catch (QueryRejectedException ex)
        {
            // The error code from the rejected query is passed on so the pipeline can report it
            // before taking the error exit.
            dict.put(DN_ERROR_CODE, ex.getErrorCode());
            return PIPELET_ERROR;
        }
        
        return PIPELET_NEXT;
    }

}
