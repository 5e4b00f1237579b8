/*
 * Removes the manual assignment between a product and a catalog category through the category's
 * manual product assignment extension. Both objects come from the dictionary via getRequired, and
 * nothing is written back to the dictionary.
 */
package com.cyrinor.component.product.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.product.capi.CatalogCategoryBOManualProductAssignmentExtension;
import com.cyrinor.component.product.capi.ProductBO;

public class UnassignProductBOFromCatalogCategoryBO extends Pipelet
{
    public static final String DN_PRODUCTBO = "ProductBO";
    public static final String DN_CATALOGCATEGORYBO = "CatalogCategoryBO";
    
	@Override
	public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
	{
		ProductBO productBO = 
				(ProductBO)aPipelineDictionary.getRequired(DN_PRODUCTBO);
		CatalogCategoryBO catalogCategoryBO = 
				(CatalogCategoryBO)aPipelineDictionary.getRequired(DN_CATALOGCATEGORYBO);
		
		CatalogCategoryBOManualProductAssignmentExtension manualAssignmentExtension =
				(CatalogCategoryBOManualProductAssignmentExtension)
					catalogCategoryBO.getExtension(CatalogCategoryBOManualProductAssignmentExtension.class);
		manualAssignmentExtension.removeProductBO(productBO);

		// There is no error exit; once the removal call returns, the pipelet continues with
		// PIPELET_NEXT.
		return PIPELET_NEXT;
	}

}
