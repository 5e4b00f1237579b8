package com.cyrinor.component.shipping.pipelet.advancedshipping;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurcharge;

/**
 * This pipelet update a shipping extra charge surcharge for the given input parameters
 */
public class UpdateShippingSurcharge extends Pipelet
{
    /**
     * the pipeline parameters
     */
    public static final String DN_SHIPPING_SURCHARGE = "ShippingSurcharge";
    public static final String DN_SHIPPING_CHARGE_PRICE = "ShippingChargePrice";

    
    

    /**
     * This pipelet updates a shipping extra charge surcharge for the given input parameters.
     * <p/>
     * Input:
     * <ul>
     * <li><code>ShippingChargePrice</code> - the value is an optional parameter (can be null)</li>
     * <li><code>ShippingSurcharge</code> - the shipping surcharge is a required parameter (not null)</li>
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
        ProductShippingSurcharge shippingSurcharge = (ProductShippingSurcharge)dict.get(DN_SHIPPING_SURCHARGE);

        // The message names 'ProductShippingSurcharge', while the key read is 'ShippingSurcharge'.
        if (null == shippingSurcharge)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'ProductShippingSurcharge' not available in pipeline dictionary.");
        }

        // A null price leaves the current value untouched. There is no way to clear it through
        // this pipelet.
        if(shippingChargePrice != null)
        {
            shippingSurcharge.setValue(shippingChargePrice);
        }
        
        return PIPELET_NEXT;
    }

}
