package com.cyrinor.component.catalog.pipelet;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogBORepository;

/**
 * This pipelet gets the catalogBO based on the given catalogRepositoryBOID
 */
public class GetCatalogBOByCatalogRepositoryBOID extends Pipelet
{

    /**
     * Dictionary name constant for catalog business object repository
     */
    public static final String DN_CATALOG_BOREPOSITORY = "CatalogBORepository";
    /**
     * Dictionary name constant for catalog business object
     */
    public static final String DN_CATALOG_BO = "CatalogBO";

    /**
     * @param dict pipeline dictionary to retrieve input/parameter and put result in
     * @return status code
     */
    public int execute(PipelineDictionary dict)
    {
        String catalogRepositoryBOID = (String)dict.getRequired("CatalogRepositoryBOID");
        CatalogBORepository catalogBORepository = (CatalogBORepository)dict.getRequired("CatalogBORepository");
        CatalogBO catalogBO = null;

        // Catalogs are looked up by their repository BO ID, the same lookup used with a domain ID
        // in CategoryBOParameterValueHandler.
        catalogBO = catalogBORepository.getCatalogBOByCatalogRepositoryBOID(catalogRepositoryBOID);

        if (catalogBO == null)
        {
            Logger.debug(this, "Couldn't find Catalog.", new Object[0]);
            // Puts null explicitly so a CatalogBO left from an earlier step is cleared on the
            // error exit.
            dict.put(DN_CATALOG_BO, catalogBO);

            return 2;
        }
        dict.put(DN_CATALOG_BO, catalogBO);

        return 1;
    }
}
