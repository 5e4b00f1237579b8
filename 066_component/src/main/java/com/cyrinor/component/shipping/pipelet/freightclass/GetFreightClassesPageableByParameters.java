package com.cyrinor.component.shipping.pipelet.freightclass;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.component.shipping.internal.freightclass.FreightClassInquirer;
import com.cyrinor.component.shipping.internal.freightclass.FreightClassInquirerImpl;

import java.util.Map;

/**
 * This pipeline queries the freight classes with a pageable result.
 * The result of this query is an {@link PageableIterator} over a List of
 * FreightClass objects.
 * 
 */
@Deprecated
public class GetFreightClassesPageableByParameters extends Pipelet
{

    // configuration dictionary names

    /**
     * CN_DEFAULT_PAGE_SIZE: Default PageSize in case DN_PageSize is not given
     */
    public static final String CN_DEFAULT_PAGE_SIZE = "DefaultPageSize";

    /**
     * Stays 0 when DefaultPageSize is not configured.
     */
    private int               defaultPageSize = 0;

    // input dictionary names 

    /**
     * DN_PageSize: DictionaryName of the page size. This value is optional.
     */
    public static final String DN_PAGE_SIZE  = "PageSize";

    /**
     * DN_Domain: DictionaryName of the Domain to be queried
     */
    public static final String DN_DOMAIN     = "Domain";

    /**
     * DN_Parameters: DictionaryName of the PropertyMap to be queried
     */
    public static final String DN_PARAMETERS = "Parameters";

    // output dictionary names

    /**
     * DN_FreightClasses: DictionaryName of the query result as {@link PageableIterator}
     */
    public static final String DN_FREIGHT_CLASSES = "FreightClasses";

    /**
     * Executes the pipelet.
     * 
     * @param dict PipelineDictionary with the necessary parameters
     * @return PIPELET_NEXT on success, PIPELET_ERROR in case of inquiry errors
     * @throws PipeletExecutionException in case a parameter is missing or null
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        Map<String, Object> parameters = (Map<String, Object>) dict.get(DN_PARAMETERS);

        if (null == parameters)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Parameters' not available in pipeline dictionary.");
        }

        Domain domain = (Domain) dict.get(DN_DOMAIN);

        if (null == domain)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'Domain' not available in pipeline dictionary.");
        }

        // An explicit PageSize always wins over the configured default.
        Integer pageSize = (Integer) dict.get(DN_PAGE_SIZE);

        if (pageSize == null)
        {
            pageSize = defaultPageSize;
        }

        FreightClassInquirer inquirer = new FreightClassInquirerImpl(domain);

        PageableIterator iter = null;

        try
        {
        	// The query can be rejected; that is logged with the domain name and ends in the error
        	// exit rather than an exception.
        	iter = inquirer.getAllPageable(parameters, pageSize);
        }
        catch (QueryRejectedException ex)
        {
            Logger.error(this, "Error during queriing freight classes for domain '{}'. Caused by : " + ex.getMessage(),
                            new Object[] { domain.getDomainName() });
            return PIPELET_ERROR;
        }

        dict.put(DN_FREIGHT_CLASSES, iter);

        return PIPELET_NEXT;
    }

    @Override
    public void init() throws PipelineInitializationException
    {
        try
        {
            // Parsed once at init so a malformed value fails at pipeline initialization, not on
            // each execute.
            String stringRepresentation = (String) getConfiguration().get(CN_DEFAULT_PAGE_SIZE);
            if (stringRepresentation != null)
            {
                this.defaultPageSize = Integer.valueOf(stringRepresentation);
            }
        }
        catch (NumberFormatException e)
        {
            // Only the parse message is kept; the original exception is not chained.
            throw new PipelineInitializationException(e.getMessage());
        }
    }

}
