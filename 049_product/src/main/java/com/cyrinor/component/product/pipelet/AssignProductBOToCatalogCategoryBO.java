package com.cyrinor.component.product.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.product.capi.CatalogCategoryBOManualProductAssignmentExtension;
import com.cyrinor.component.product.capi.ProductBO;

/**
 * This pipelet assigns a product to a category.
 * 
 */
public class AssignProductBOToCatalogCategoryBO extends Pipelet
{
    /**
     * constants for Dictionary Names
     */
    public static final String DN_PRODUCTBO               = "ProductBO";
    /**
     * Both dictionary entries are fetched with getRequired, so a missing product or category stops
     * execution before anything is assigned.
     */
    public static final String DN_CATALOGCATEGORYBO       = "CatalogCategoryBO";

    /**
     * This method assigns a product to a category.
     * 
     * @param aPipelineDictionary contains references to all required objects.
     * @return
     * @throws PipeletExecutionException in case of null references.
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(PipelineDictionary)
     */
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        //lookup required parameters
        ProductBO productBO = (ProductBO) aPipelineDictionary.getRequired(DN_PRODUCTBO);
        CatalogCategoryBO catalogCategoryBO = (CatalogCategoryBO) aPipelineDictionary.getRequired(DN_CATALOGCATEGORYBO);

        //assign the product to the category
        CatalogCategoryBOManualProductAssignmentExtension extension = catalogCategoryBO.getExtension(CatalogCategoryBOManualProductAssignmentExtension.class);
        // The manual assignment goes through the category's extension. This call does not check
        // whether the extension is null.
        extension.addProductBO(productBO);
        
        return PIPELET_NEXT;
    }

}
