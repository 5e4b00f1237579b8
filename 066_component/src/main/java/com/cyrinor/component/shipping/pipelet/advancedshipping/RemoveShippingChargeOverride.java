package com.cyrinor.component.shipping.pipelet.advancedshipping;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingChargeOverride;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingChargeOverrideRepository;

/**
 * This pipelet removes a shipping Extracharge override for the given input parameters
 */
public class RemoveShippingChargeOverride extends Pipelet
{
    /**
     * the pipeline parameters
     */
    public static final String DN_SHIPPING_OVERRIDE = "ShippingOverride";

    
    

    /**
     * This pipelet removes a shipping Extracharge override for the given input parameters.
     * <p/>
     * Input:
     * <ul>
     * <li><code>ShippingOverride</code> - the shipping override is a required parameter (not null)</li>
     * </ul>
     * Return codes:
     * <ul>
     * <li>1 - for success</li>
     * <li>else - for errors</li>
     * </ul>
     * 
     * @param dict the pipeline dictionary
     * @return the return code
     * @throws PipeletExecutionException wrapper exception for execution of pipelet
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        ProductShippingChargeOverride shippingOverride = (ProductShippingChargeOverride)dict.get(DN_SHIPPING_OVERRIDE);

        // A missing override raises an exception, so the remove is never called with null.
        if (null == shippingOverride)
        {
            throw new PipeletExecutionException("Mandatory input parameter '"+DN_SHIPPING_OVERRIDE+"' not available in pipeline dictionary.");
        }

        // The repository is fetched by name from the current application for each call.
        ProductShippingChargeOverrideRepository rep = (ProductShippingChargeOverrideRepository) AppContextUtil.getCurrentAppContext().getApp().getNamedObject("productShippingChargeOverrideRepository");
        
        // Removal goes through the repository rather than the object itself. Any exception it
        // throws propagates out of the pipelet.
        rep.remove(shippingOverride);
        
        return PIPELET_NEXT;
    }

}
