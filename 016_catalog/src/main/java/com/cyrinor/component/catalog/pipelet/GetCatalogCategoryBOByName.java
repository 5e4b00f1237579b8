package com.cyrinor.component.catalog.pipelet;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;

/**
 * Get Catalog Category by Name
 */
public class GetCatalogCategoryBOByName extends Pipelet
{

    /**
     * Input parameter name category name to search for.
     */
    public final static String IO_CATEGORYNAME_NAME = "CategoryName";

    /**
     * Input parameter name catalogBO context.
     */
    public final static String IO_CATALOGBO_CONTEXT_NAME = "CatalogBOContext";

    /**
     * Output parameter CatalogCategoryBO.
     */
    public final static String IO_CATEGORY_NAME = "CatalogCategoryBO";

    /**
     * Input parameter name of the catalog BO.
     */
    public final static String IO_CATALOG = "CatalogBO";

    /**
     * The execute() method is called by the pipeline manager when a pipelet is referenced in a pipeline.
     * 
     * @param dict Collection of all pipelet parameters
     * @return int Integer return code of the pipelet
     * @exception PipeletExecutionException if the mandatory parameters 'CategoryName' or 'CatalogBO' not found
     */
    public int execute(PipelineDictionary dict)
                    throws PipeletExecutionException,
                    SystemException
    {
        // A missing name throws, but an empty name is passed on to the catalog lookup unchanged.
        String catalogCategoryName = (String) dict.get(IO_CATEGORYNAME_NAME);

        if (catalogCategoryName == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'CategoryName' not available in pipeline dictionary.");
        }

        // The catalog is mandatory because the name lookup is scoped to a single catalog.
        CatalogBO catalogBO = (CatalogBO)dict.get(GetCatalogCategoryBOByName.IO_CATALOG); 
        
        if (catalogBO == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'CatalogBO' not available in pipeline dictionary.");

        }
        
        CatalogCategoryBO catalogCategoryBO = catalogBO.getCatalogCategoryBOByName(catalogCategoryName);

        // An unknown name takes the error exit without logging and leaves the output parameter
        // unset.
        if (catalogCategoryBO == null)
        {
            return PIPELET_ERROR;
        }

        dict.put(IO_CATEGORY_NAME, catalogCategoryBO);

        return PIPELET_NEXT;
    }
}
