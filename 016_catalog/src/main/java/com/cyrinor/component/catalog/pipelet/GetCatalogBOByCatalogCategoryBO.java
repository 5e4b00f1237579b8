/*
 * Finds the catalog BO that owns a given catalog category BO and puts it into the dictionary as
 * CatalogBO. It exits with 1 on success and with 2 when no catalog is found.
 */
package com.cyrinor.component.catalog.pipelet;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogBORepository;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;

/**
 * Gets the catalog from a catalog category BO
 */
public class GetCatalogBOByCatalogCategoryBO extends Pipelet
{

    /**
     * Dictionary name constant for category bo input
     */
    public static final String DN_CATALOG_CATEGORY_BO = "CatalogCategoryBO";
    /**
     * Dictionary name constant for catalog business object repository
     */
    public static final String DN_CATALOG_BOREPOSITORY = "CatalogBORepository";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // The category is required; its name is used only for the error log.
        CatalogCategoryBO catalogCategoryBO = (CatalogCategoryBO)dict.getRequired(DN_CATALOG_CATEGORY_BO);
        CatalogBORepository catalogBORepository = (CatalogBORepository)dict.getOptional(DN_CATALOG_BOREPOSITORY);

        // Without a repository in the dictionary, falls back to the catalog repository of the
        // application stored in the current app context under CurrentApplicationBO.
        if (catalogBORepository == null)
        {
            final AppContext appContext = AppContextUtil.getCurrentAppContext();
            final ApplicationBO applicationBO = (ApplicationBO)appContext.getVariable("CurrentApplicationBO");
            catalogBORepository = (CatalogBORepository)applicationBO.getRepository("CatalogBORepository");
        }
        CatalogBO catalogBO = null;
        catalogBO = catalogBORepository.getCatalogBOByCatalogCategoryBO(catalogCategoryBO);
        if (catalogBO == null)
        {
            // Logs at error level and takes exit 2, leaving CatalogBO unset in the dictionary.
            Logger.error(this, "Could not found catalog for category '{}'.", catalogCategoryBO.getName());
            return 2;
        }

        dict.put("CatalogBO", catalogBO);

        return 1;
    }
}
