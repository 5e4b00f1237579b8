package com.cyrinor.component.catalog.pipelet;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogBORepository;
import com.cyrinor.component.catalog.capi.CatalogTypeDefinition;

import java.util.Collection;
import java.util.Date;

/**
 * gets sorted catalogs.
 */

public class GetSortedCatalogBOs extends Pipelet
{
    
    /**
     * Name of the catalog business object repository.
     */
    public static final String DN_CATALOG_BOREPOSITORY = "CatalogBORepository";

    /**
     * Parameter name for date.
     */
    public static final String DN_DATE = "Date";

    /**
     * Parameter name for locale.
     */
    public static final String DN_LOCALE = "Locale";

    /**
     * Parameter name the name of the sort attribute.
     */
    public static final String DN_SORT_ATTRIBUTE = "SortAttribute";

    /**
     * Parameter name the type of the sort attribute.
     */
    public static final String DN_SORT_ATTRIBUTE_TYPE = "SortAttributeType";

    /**
     * Parameter name the sort direction.
     */
    public static final String DN_SORT_DIRECTION = "SortDirection";

    /**
     * Parameter name the the list of catalog type code as an collection.
     */
    public static final String DN_TYPE_CODES = "TypeCodes";

    /**
     * Parameter name error code.
     */
    public static final String DN_ERROR_CODE = "ErrorCode";

    /**
     * Parameter name search result.
     */
    public static final String DN_SEARCH_RESULT = "SearchResult";

    /**
     * Gets the catalogs.
     * 
     * @param dict
     *            Collection of all pipeline parameters
     * @return int Return code of the pipelet
     * @exception PipeletExecutionException
     *                if the mandatory parameters 'Date' or 'CatalogBORepository' not found
     */
    @SuppressWarnings("unchecked")
    public int execute(PipelineDictionary dict)
                    throws PipeletExecutionException
    {
        Collection<CatalogTypeDefinition> typeCodes = (Collection<CatalogTypeDefinition>) dict
                        .getOptional(DN_TYPE_CODES);
        String sortDirection = (String) dict.getOptional(DN_SORT_DIRECTION);
        String sortAttributeType = (String) dict.getOptional(DN_SORT_ATTRIBUTE_TYPE);
        String sortAttribute = (String) dict.getOptional(DN_SORT_ATTRIBUTE);
        LocaleInformation locale = (LocaleInformation) dict.getOptional(DN_LOCALE);
        // getRequired() is used for the date, but it is still checked for null below to give an
        // explicit message.
        Date date = (Date) dict.getRequired(DN_DATE);
        Collection<CatalogBO> sortedCatalogBOs;
        CatalogBORepository catalogBORepository;

        if (null == date)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Date' not available in pipeline dictionary.");
        }

        catalogBORepository = (CatalogBORepository) dict.getRequired(DN_CATALOG_BOREPOSITORY);
        if (null == catalogBORepository)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'catalogBORepository' not available in pipeline dictionary.");
        }

        // get the sorted catalogs
        sortedCatalogBOs = catalogBORepository.getSortedCatalogBOsByTypes(typeCodes, sortAttribute,
                        sortDirection, sortAttributeType, locale, date);

        // A null result takes the error exit and leaves SearchResult unset; an empty collection is
        // still a success.
        if (sortedCatalogBOs != null)
        {
            // put search result to dictionary
            dict.put(DN_SEARCH_RESULT, sortedCatalogBOs);

            return PIPELET_NEXT;
        }

        return PIPELET_ERROR;
    }
}
