package com.cyrinor.component.product.pipelet;

import com.cyrinor.beehive.core.capi.domain.AttributeHelper;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * This pipelet filters the variations of a master product.<br>
 * The input dictionary is expected to contain the following information:<br>
 * <ul>
 * <li>The master product in ProductBO</li>
 * <li>Variable Variation Attributes to which the variations needs to be filtered to</li>
 * <li>An optional flag indicating if offline variations need to be included or not<br>
 * The default configuration for the flag is false.</li>
 * </ul>
 * 
 * Upon successful execution the pipeline dictionary will contain:<br>
 * <ul>
 * <li>Collection/Iterator of ProductBO instances which correspond to the filtered variations</li>
 * <li>true or false to indicate whether the variations have been filtered (true) or not (false)</li>
 * </ul>
 * 
 */
public class FilterProductBOVariations extends Pipelet
{
    /**
     * Include offline products flag configuration name.<br>
     * By default offline products will be filtered.
     */
    public static final String CN_INCLUDE_OFFLINE_PRODUCTS = "IncludeOfflineProducts";
    
    // configurations
    private boolean cfg_includeOfflineProducts = false;

    /**
     * Key for locating ProductBO in pipeline dictionary
     */
    public static final String DN_PRODUCT = "Product";
    
    /**
     * Key to locate returned products (master or variations) with in the pipeline dictionary
     */
    public static final String DN_PRODUCTS = "Products";
    
    /**
     * Key to locate flag in pipeline dictionary which indicated whether variations were filtered
     * to specific variations or not. If true then the products returned in the pipeline dictionary
     * will correspond to the variations specified by the variable variation attribute filter specified by
     * the end-user. Otherwise the list will correspond to <b>all</b> variations.
     */
    public static final String DN_PRODUCTS_FILTERED = "ProductsFiltered";
    
    /**
     * A prefix is used to identify those dictionary entries pertaining to values of Variable Variation
     * Attributes. This configuration parameter allows to specify the Variable Variation Attribute prefix.
     * By default the value is "vva_".
     */
    public static final String CN_VARIABLE_VARIATION_ATTRIBUTE_NAME_PREFIX = "VariableVariationAttributeNamePrefix";
    /**
     * The empty string stays in place only until init runs. init replaces it with the configured
     * prefix, or with "vva_" when that value is blank.
     */
    private String cfg_vvaNamePrefix = "";
    
    /**
     * default Variable Variation Attribute prefix string.
     */
    public static final String DEFAULT_VARIABLE_VARIATION_ATTRIBUTE_NAME_PREFIX = "vva_";

    /**
     * name of dictionary entry that holds the locale.
     */
    public static final String DN_LOCALE = "Locale";

    
    /**
     * Data lookup of mandatory fields and then filtering or retrieving the variations of the
     * master product.
     * 
     * @param dict compare parameters.
     * @return {@link Pipelet#PIPELET_NEXT} in case of success
     * @return {@link Pipelet#PIPELET_ERROR} in case of failure
     */
    public int execute(PipelineDictionary dict)
    {
        ProductBO product = (ProductBO)dict.getRequired(DN_PRODUCT);
        boolean productsFiltered = false;
        
        // Only a master product has variations. For any other product the flag is set to false,
        // Products is left unset, and the error exit is taken.
        if(!product.isProductMaster())
        {
            dict.put(DN_PRODUCTS_FILTERED, productsFiltered);
            return PIPELET_ERROR;
        }
        
        Map<String, Object> vvaFilter = getVvaFilter(dict, product);
        Collection<? extends ProductBO> variationProducts = product.getMasteredProducts();
        Collection<? extends ProductBO> filteredVariations = variationProducts;

        // Filtering by attribute happens only when there are variations and at least one prefixed
        // dictionary entry. Otherwise every mastered product is kept and the flag stays false.
        if(variationProducts.size() > 0 && vvaFilter.size() > 0)
        {
            productsFiltered = true;
            filteredVariations = product.getProductVariationInformationBO().getFilteredVariationProducts(vvaFilter);
        }
        
        // Offline variations are removed after the attribute filter. Say 5 of 5 variations match
        // and 2 are offline: 3 are returned and the flag becomes true.
        if(!cfg_includeOfflineProducts)
        {
            List<ProductBO> onlineFiltered = new ArrayList<ProductBO>();
            for(ProductBO variationProduct : filteredVariations)
            {
                if(variationProduct.isOnline())
                {
                    onlineFiltered.add(variationProduct);
                }
            }
            // The filtered list replaces the original only when something was actually dropped. If
            // every variation is online, the collection and the flag are left as they were.
            if(onlineFiltered.size() < filteredVariations.size())
            {
                productsFiltered = true;
                filteredVariations = onlineFiltered;
            }
        }
        
        // store the results in the pipeline dictionary
        dict.put(DN_PRODUCTS, filteredVariations);
        dict.put(DN_PRODUCTS_FILTERED, productsFiltered );
        return PIPELET_NEXT;
    }


    /**
     * Retrieve the Variable Variation Attribute filter specified by given pipeline dictionary
     * @param dict
     * @param product
     * @return the Variable Variation Attribute filter as a key value pair
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> getVvaFilter(PipelineDictionary dict, ProductBO product)
    {
        // Every dictionary key that starts with the prefix becomes one filter entry. For example,
        // "vva_Color" gives the entry "Color". Keys that are only the prefix, or whose value is
        // null, are skipped.
        Map<String, Object> filter = new HashMap<String, Object>();
        Iterator<String> keys = dict.createKeyIterator();
        LocaleInformation locale = getLocale(dict);

        while (keys.hasNext())
        {
            String key = keys.next();
            if (key.startsWith(cfg_vvaNamePrefix))
            {
                String name = key.substring(cfg_vvaNamePrefix.length());
                if (StringUtils.isNotBlank(name))
                {
                    Object value = dict.get(key);
                    if (value != null)
                    {
                        Object typeSafeValue = value;
                        // something the value needs to be of the correct type. The MappedValue might be a string
                        // representation of the value -> i.e. 20090101 for a date or 12345 for an integer
                        // convert the value to the correct type.
                        AttributeValue av = product.getAttributeValue(name);
                        if (av != null)
                        {
                            typeSafeValue = AttributeHelper.convertValue(value, av.getType(), locale);

                        }

                        filter.put(name, typeSafeValue);
                    }
                }
            }
        }
        return filter;
    }

    /**
     * Retrieve the locale from pipeline dictionary. If not locale is provided then get one from the request;
     * If none can be found then use the lead locale.
     * @param dict
     * @return the locale to ask
     */
    private LocaleInformation getLocale(PipelineDictionary dict)
    {
        // The locale is resolved in this order: the dictionary first, then the current request,
        // and finally the lead locale.
        LocaleInformation locale = (LocaleInformation) dict.getOptional(DN_LOCALE);
        if (locale == null)
        {
            locale = Request.getCurrent().getLocale();
            if (locale == null)
            {
                LocaleMgr localeMgr = NamingMgr.getManager(LocaleMgr.class);
                locale = localeMgr.getLeadLocale();
            }
        }
        return locale;
    }


    /**
     * initialize by reading flag to filter out offline products
     */
    @Override
    public void init()
    {
        cfg_vvaNamePrefix = (String) getConfiguration().get(CN_VARIABLE_VARIATION_ATTRIBUTE_NAME_PREFIX);
        if (StringUtils.isBlank(cfg_vvaNamePrefix))
        {
            cfg_vvaNamePrefix = DEFAULT_VARIABLE_VARIATION_ATTRIBUTE_NAME_PREFIX;
        }

        // Boolean.valueOf gives false for null or any text other than "true" in any letter case,
        // so offline variations are excluded by default.
        cfg_includeOfflineProducts = Boolean.valueOf((String)getConfiguration().get(CN_INCLUDE_OFFLINE_PRODUCTS));
    }
}
