/*
 * Deletes the catalog BO taken from the pipeline dictionary, using the catalog BO repository that
 * is also taken from it.
 */
package com.cyrinor.component.catalog.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogBORepository;

/**
 * @ISDoc deletes the current CatalogBO.
 */
public class DeleteCatalogBO extends Pipelet
{

    /**
     * Dictionary name constant for catalog business objects
     */
    public static final String IO_CATALOG_NAME = "CatalogBO";
    /**
     * Dictionary name constant for catalog business object repository
     */
    public static final String DN_CATALOG_BOREPOSITORY = "CatalogBORepository";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        CatalogBORepository catalogBORepository = (CatalogBORepository)dict.getRequired("CatalogBORepository");
        CatalogBO catalogBO = (CatalogBO)dict.getRequired("CatalogBO");
        catalogBORepository.deleteCatalogBO(catalogBO);
        // Exit 1 is returned whenever deleteCatalogBO returns normally; this pipelet has no other
        // exit.
        return 1;
    }
}
