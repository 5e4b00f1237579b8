/*
 * Deletes the ProductBO taken from the dictionary through the product's own repository and, on
 * success, publishes that product's ProductRef under ProductRef for later pipeline steps.
 */
package com.cyrinor.component.product.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.orm.capi.common.ORMException;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;

@Deprecated
public class RemoveProductBO extends Pipelet
{
    public static final String DN_PRODUCT_BO = "ProductBO";
    public static final String DN_PRODUCT_REF = "ProductRef";
    
    public int execute (PipelineDictionary dictionary) throws PipeletExecutionException
    {
        ProductBO          product = (ProductBO)dictionary.getRequired(DN_PRODUCT_BO);
        ProductBORepository productBORepository = product.getRepository();
		// The reference is read before the delete, so it is obtained from the product while it
		// still exists.
		ProductRef productRef = product.getProductRef();
		
		try
		{
			productBORepository.deleteProductBO(product);
		}
		catch (ORMException e)
		{
			// On an ORMException the pipelet takes its error exit, and ProductRef is not put into
			// the dictionary.
			return PIPELET_ERROR;
		}

        dictionary.put(DN_PRODUCT_REF, productRef);
        return PIPELET_NEXT;
    }
    
}
