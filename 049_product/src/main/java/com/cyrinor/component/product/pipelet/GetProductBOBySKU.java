package com.cyrinor.component.product.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;

/**
 * Looks up a product by SKU. An unknown SKU leads to the error exit and leaves ProductBO unset.
 */
public class GetProductBOBySKU extends Pipelet
{
    /**
     * name of the input/output dictionary key for the product sku.
     */
    public static final String IO_SKU_NAME                     = "SKU";

    /**
     * name of the input/output dictionary key for the product.
     */
    public static final String IO_PRODUCT_NAME                 = "ProductBO";

    /**
     * name of the input dictionary key for the product bo repository.
     */
    public static final String DN_PRODUCT_BOREPOSITORY         = "ProductBORepository";

    /**
     * executes the GetProductBOBySKU pipelet.
     * 
     * @param dict
     * @return PIPELET_NEXT
     * @throws PipeletExecutionException
     *             if input objects are missing
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        ProductBORepository productBORepository = (ProductBORepository)dict.getRequired(DN_PRODUCT_BOREPOSITORY);
        String sku = (String)dict.getRequired(IO_SKU_NAME);

        ProductBO productBO = productBORepository.getProductBOBySKU(sku);

        if (productBO == null)
        {
            // Returning an error instead of throwing lets the pipeline branch when the SKU does
            // not exist.
            return PIPELET_ERROR;
        }

        dict.put(IO_PRODUCT_NAME, productBO);
        return PIPELET_NEXT;
    }
}
