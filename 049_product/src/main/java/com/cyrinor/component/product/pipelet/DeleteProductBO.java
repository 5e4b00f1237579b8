package com.cyrinor.component.product.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.orm.capi.common.ORMException;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;

/**
 * This pipelet deletes a product
 * 
 */
public class DeleteProductBO extends Pipelet
{
    /**
     * constants for Dictionary Names
     */
    public static final String DN_PRODUCT_BO = "ProductBO";
    public static final String DN_PRODUCT_REF = "ProductRef";

    /**
     * This method removes a product
     * 
     * @param dict contains references to all required objects.
     * @return
     * @throws PipeletExecutionException in case of null references.
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(PipelineDictionary)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // lookup required parameters
        ProductBO product = (ProductBO) dict.getRequired(DN_PRODUCT_BO);
        // The repository and the reference are read before the delete, because the product object
        // may no longer be usable once it has been removed.
        ProductBORepository productBORepository = product.getRepository();
        ProductRef productRef = product.getProductRef();
        // delete the product
        try
        {
            productBORepository.deleteProductBO(product);
        }
        catch (ORMException e)
        {
            // An ORM failure is turned into the error exit, and ProductRef is then not put into
            // the dictionary.
            return PIPELET_ERROR;
        }
        // Only a successful delete publishes the reference of the removed product for later steps.
        dict.put(DN_PRODUCT_REF, productRef);
        return PIPELET_NEXT;
    }
}
