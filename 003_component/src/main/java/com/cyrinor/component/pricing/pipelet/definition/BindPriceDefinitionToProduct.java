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
 * This pipelet binds a PriceDefinition object to a given Product object.
 * The price definition must have been created before the pipelet is called.<br>
 * <br>
 * <em>Input parameters:</em><br>
 * <p>
 * <ul>
 * <li>Product - the product for this price definition</li>
 * <li>PriceDefinition - the price definition for this product</li>
 * </ul>
 * 
 */
public class BindPriceDefinitionToProduct extends Pipelet
{
    /**
     * IO: The Product for this price definition.
     */
    public static final String IO_PRODUCT_NAME = "Product";

    /**
     * IO: The PriceDefinition that has to be bound to a product
     */
    public static final String IO_PRICEDEFINITION_NAME = "PriceDefinition";
    
    /**
     * Constructor of pipelet.
     */
    public BindPriceDefinitionToProduct()
    {
        // no further implementation required
    }

    /**
     * Method init 
     * @throws PipelineInitializationException
     * @throws SystemException
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        // no further implementation required
    }

    /**
     * Method execute - binds price definition to product
     * @param dict 
     * @return int
     * @throws PipeletExecutionException
     * @throws SystemException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // check mandatory input parameters
        Product product = (Product)dict.get(IO_PRODUCT_NAME);
        // Product is checked before the price definition, so when both inputs are missing the
        // error message names Product.
        if (product == null)
        {
            // A missing input stops the pipeline with an exception instead of taking an error
            // exit, and nothing is bound.
            throw new PipeletExecutionException("Mandatory input parameter '" + 
                                                IO_PRODUCT_NAME + 
                                                "' not available in pipeline dictionary.");
        }
        // check mandatory input parameters
        PriceDefinition priceDefinition = (PriceDefinition)dict.get(IO_PRICEDEFINITION_NAME);
        // This pipelet does not create the price definition; it must already be in the dictionary
        // under PriceDefinition.
        if (priceDefinition == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + 
                                                IO_PRICEDEFINITION_NAME +
                                                "' not available in pipeline dictionary.");
        }
        
        // lookup PriceDefinitionMgr
        PriceDefinitionMgr priceDefinitionMgr = (PriceDefinitionMgr)NamingMgr.getInstance().lookupManager(PriceDefinitionMgr.class.getName());
        
        // binding price definition to product object
        priceDefinitionMgr.bind(product, priceDefinition);

        // On success this always continues on the next connector; the manager can only report
        // failures as exceptions.
        return PIPELET_NEXT;
    }
}
