package com.cyrinor.component.pricing.pipelet.definition;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.pricing.capi.definition.PriceDefinition;
import com.cyrinor.component.pricing.capi.definition.PriceDefinitionMgr;

/**
 * This pipelet removes the binding of the given PriceDefinition to the
 * given Product object. The PriceDefinition itself is not removed.<br>
 * <br>
 * <em>Input parameters:</em><br>
 * <p>
 * <ul>
 * <li>Product - the product for this price definition</li>
 * <li>PriceDefinition - the price definition for this product</li>
 * </ul>
 * 
 */
public class RemoveProductPriceDefinitionBinding extends Pipelet
{
    /**
     * IO: The Product for this price definition.
     */
    public static final String IO_PRODUCT_NAME = "Product";

    /**
     * IO: The PriceDefinition whose binding to the product has to be removed
     */
    public static final String IO_PRICEDEFINITION_NAME = "PriceDefinition";
    
    /**
     * Constructor of pipelet.
     */
    public RemoveProductPriceDefinitionBinding()
    {
        // no further implementation required
    }

    /**
     * Method init - initialize the pipelet.
     * @throws PipelineInitializationException
     * @throws SystemException
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        // no further implementation required
    }

    /**
     * Method execute - removes binding of price definition from product
     * @param dict 
     * @return int
     * @throws PipeletExecutionException
     * @throws SystemException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // check mandatory input parameters
        Product product = (Product)dict.get(IO_PRODUCT_NAME);
        // Both inputs are required and Product is checked first. A missing input throws instead of
        // taking an error exit.
        if (product == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + 
                                                IO_PRODUCT_NAME + 
                                                "' not available in pipeline dictionary.");
        }

        // check mandatory input parameters
        PriceDefinition priceDefinition = (PriceDefinition)dict.get(IO_PRICEDEFINITION_NAME);
        // The price definition itself is kept; unbind only removes its link to this product.
        if (priceDefinition == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + 
                                                IO_PRICEDEFINITION_NAME + 
                                                "' not available in pipeline dictionary.");
        }
         
        // lookup PriceDefinitionMgr
        PriceDefinitionMgr priceDefinitionMgr = 
            (PriceDefinitionMgr)NamingMgr.getInstance().lookupManager(PriceDefinitionMgr.class.getName());

        // removing binding between price definition and product object
        priceDefinitionMgr.unbind(product, priceDefinition);

        // On success this always continues on the next connector.
        return PIPELET_NEXT;
    }    
}
