package com.cyrinor.component.product.pipelet.proxyproduct;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;

/**
 * Creates a proxy product of the given product in the given proxy category and puts it into the
 * dictionary.
 */
public class CreateProxyProductBO extends Pipelet
{
    //DICTIONARY
    /**
     * Dictionary input: [ProductBO] Product business object for which the proxy
     * product shall be created
     */
    public static final String DN_PRODUCT = "ProductBO";

    /**
     * Dictionary input: [CatalogCategoryBO] Proxy category of the product
     * for which the proxy product shall be created
     */
    public static final String DN_ES_PROXY_CATEGORY = "ES_ProxyCategoryBO";

    /**
     * Opt. Dictionary output: [ProductBO] The newly created proxy product
     */
    public static final String DN_PROXY_PRODUCT = "ProxyProductBO";

    public static final String DN_PRODUCT_BOREPOSITORY = "ProductBORepository";


    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Both inputs are required; getRequired fails the pipeline if one is missing.
        CatalogCategoryBO proxyCategory = (CatalogCategoryBO)dict.getRequired(DN_ES_PROXY_CATEGORY);
        ProductBO product = (ProductBO)dict.getRequired(DN_PRODUCT);

        // Get a reference to the BORepository
        ProductBORepository productBORepository = product.getRepository();

        // Execute
        ProductBO proxyProductBO = productBORepository.createProxyProduct(product, proxyCategory);

        // Handle if the creation of the proxy product was not successful
        if (proxyProductBO == null)
        {
            // A null result from the repository is reported through the error exit instead of an
            // exception, and no output is written.
            return PIPELET_ERROR;
        }

        // Write the created product to dictionary
        dict.put(DN_PROXY_PRODUCT, proxyProductBO);
        return PIPELET_NEXT;
    }

}
