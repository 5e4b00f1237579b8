package com.cyrinor.component.product.pipelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;

import java.util.Collection;
import java.util.Iterator;

/**
 * This pipelet returns the products implicitly assigned to a category
 *
 */
public class GetImplicitlyAssignedProducts extends Pipelet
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
     * Binding attribute of category
     */
    public static final String DN_BINDING_ATTRIBUTE = "BindingAttribute";
    
    /**
     * Binding attribute's value of category used for search
     */
    public static final String DN_BINDING_VALUE = "BindingValue";
    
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
     * ILS currency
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
     * input dictionary name of the product bo repository
     */
    public final static String DN_PRODUCT_BOREPOSITORY                  = "ProductBORepository";

    /**
     * This method executes the product bo search for a given binding attribute and value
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
        // All optional inputs may be null and are handed to the repository unchanged. Online and
        // the localized flag must be Integer values or the cast fails.
        Iterator<?> filters = (Iterator<?>) dict.get(DN_FILTERS);
        Integer online = (Integer) dict.get(DN_ONLINE);
        String currency = (String) dict.get(DN_CURRENCY);
        Integer sortAttributeLocalizedFlag = (Integer) dict.get(DN_SORT_ATTRIBUTE_LOCALIZED_FLAG);
        String sortAttributeType = (String) dict.get(DN_SORT_ATTRIBUTE_TYPE);
        String sortDirection = (String) dict.get(DN_SORT_DIRECTION);
        // Binding value and attribute are both required. This pipelet does not check whether they
        // are blank; GetProductBinding is where blank values are rejected.
        String bindingValue = (String) dict.getRequired(DN_BINDING_VALUE);
        String bindingAttribute = (String) dict.getRequired(DN_BINDING_ATTRIBUTE);
        String sortAttribute = (String) dict.get(DN_SORT_ATTRIBUTE);
        LocaleInformation localeInformation = (LocaleInformation) dict.getRequired(DN_LOCALE_INFORMATION);
        Domain productDomain = (Domain)dict.getRequired(DN_CURRENT_DOMAIN);
        
        // The arguments are passed to the repository in a different order than in
        // GetAssignedProducts, with the binding pair ahead of the locale.
        try
        {
            //request search result collection
            Collection<ProductBO> result = productBORepository.getImplicitlyAssignedProductBOs(productDomain, bindingAttribute, 
                    bindingValue, localeInformation, 
                    sortAttribute, sortDirection, sortAttributeType, sortAttributeLocalizedFlag, 
                    currency, online, filters);
            
            dict.put(DN_SEARCH_RESULT_COLLECTION, result);
        }
        catch (QueryRejectedException ex)
        {
            // On rejection the error code is stored and SearchResult is not set.
            dict.put(DN_ERROR_CODE, ex.getErrorCode());
            return PIPELET_ERROR;
        }
        
        return PIPELET_NEXT;
    }
}
