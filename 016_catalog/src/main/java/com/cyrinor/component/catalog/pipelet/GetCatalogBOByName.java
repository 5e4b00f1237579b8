package com.cyrinor.component.catalog.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogBORepository;

/**
 * This pipelet gets the catalog BO by querying the catalog's repository
 */
public class GetCatalogBOByName extends Pipelet
{

    /**
     * Dictionary name constant for catalog business object repository
     */
    public static final String DN_CATALOG_BOREPOSITORY = "CatalogBORepository";
    /**
     * Dictionary name constant for catalog name
     */
    public static final String DN_CATALOG_NAME = "CatalogName";
    /**
     * Dictionary name constant for catalog bo
     */
    public static final String DN_CATALOG_BO = "CatalogBO";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        String catalogName = (String)dict.getRequired("CatalogName");
        CatalogBORepository catalogBORepository = (CatalogBORepository)dict.getRequired("CatalogBORepository");

        CatalogBO catalogBO = null;

        // Name is used as given, untrimmed, unlike in CreateCatalogBO.
        catalogBO = catalogBORepository.getCatalogBOByCatalogName(catalogName);

        if (catalogBO != null)
        {
            dict.put("CatalogBO", catalogBO);
            return 1;
        }
        // On exit 2 any earlier CatalogBO entry is left in the dictionary untouched.
        return 2;
    }
}
