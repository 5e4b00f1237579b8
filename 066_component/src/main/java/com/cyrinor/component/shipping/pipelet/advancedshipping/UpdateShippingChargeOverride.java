package com.cyrinor.component.shipping.pipelet.advancedshipping;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingChargeOverride;

/**
 * This pipelet updates a shipping extra charge override for the given input parameters
 */
public class UpdateShippingChargeOverride extends Pipelet
{
    /**
     * the pipeline parameters
     */
    public static final String DN_SHIPPING_OVERRIDE = "ShippingOverride";
    public static final String DN_SHIPPING_CHARGE_PRICE = "ShippingChargePrice";

    
    

    /**
     * This pipelet updates a shipping extra charge override for the given input parameters.
     * <p/>
     * Input:
     * <ul>
     * <li><code>ShippingChargePrice</code> - the value is an optional parameter (can be null)</li>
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
        Money shippingChargePrice = (Money)dict.get(DN_SHIPPING_CHARGE_PRICE);
        ProductShippingChargeOverride shippingOverride = (ProductShippingChargeOverride)dict.get(DN_SHIPPING_OVERRIDE);

        // The error message says 'ShippingChargeOverride' although the dictionary key is
        // 'ShippingOverride'.
        if (null == shippingOverride)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'ShippingChargeOverride' not available in pipeline dictionary.");
        }

        // A null price is a no-op, not a reset, so an existing value is kept. The change is
        // applied directly on the passed object, with no repository call.
        if(shippingChargePrice != null)
        {
            shippingOverride.setValue(shippingChargePrice);
        }
        
        return PIPELET_NEXT;
    }

}
