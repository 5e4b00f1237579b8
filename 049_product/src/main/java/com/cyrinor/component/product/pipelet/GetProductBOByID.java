package com.cyrinor.component.product.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;

/**
 * Looks up a product by its ID. If no product is found, ProductBO is left unset and the error exit
 * is taken instead of throwing.
 */
public class GetProductBOByID extends Pipelet
{
    /**
     * name of input dictionary key for the current domain.
     */
    public static final String DN_DOMAIN                       = "Domain";

    /**
     * name of the input/output dictionary key for the product id.
     */
    public static final String DN_ID                           = "ID";

    /**
     * name of the input/output dictionary key for the product.
     */
    public static final String DN_PRODUCT_BO                   = "ProductBO";

    /**
     * name of the input dictionary key for the product bo repository.
     */
    public static final String DN_PRODUCT_BOREPOSITORY         = "ProductBORepository";

    /**
     * executes the GetProductBOByID pipelet.
     * 
     * @param dict
     * @return PIPELET_NEXT
     * @throws PipeletExecutionException
     *             if input objects are missing
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        ProductBORepository productBORepository = (ProductBORepository)dict.getRequired(DN_PRODUCT_BOREPOSITORY);
        String id = (String)dict.getRequired(DN_ID);

        ProductBO productBO = productBORepository.getProductByID(id);

        if (productBO == null)
        {
            // A null result from the repository means the ID is unknown. The dictionary is left
            // unchanged in that case.
            return PIPELET_ERROR;
        }

        dict.put(DN_PRODUCT_BO, productBO);
        return PIPELET_NEXT;
    }

}
