package com.cyrinor.component.shipping_data.pipelet.shippingmethod;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

/**
 * Activates or deactivates a Shipping Method
 */
public class ActivateShippingMethod extends Pipelet
{
    /**
     * mandatory Input: Represent a Shipping Method
     */
    public static final String DN_SHIPPING_METHOD = "ShippingMethod";
    
    /**
     * Input: Represent the active flag
     */
    public static final String DN_ACTIVE = "Active";
    
    /**
     * Sets the active flag of a shipping method
     * 
     * @param dict PipelineDictionary
     * @return {@link Pipelet#PIPELET_NEXT}
     * @throws PipeletExecutionException 
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Active is optional and is read before the shipping method is checked; a missing flag
        // leaves the current state untouched.
        Boolean active = (Boolean) dict.get(DN_ACTIVE);
        
        ShippingMethod shippingMethod = (ShippingMethod) dict.get(DN_SHIPPING_METHOD);
        if (null == shippingMethod)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_SHIPPING_METHOD
                            + "' not available in pipeline dictionary.");
        }
        
        // Only an explicit flag changes the method, so the pipelet can run without Active as a
        // no-op that still returns PIPELET_NEXT.
        if (active != null)
        {
            shippingMethod.setActive(active.booleanValue());
        }
        
        return PIPELET_NEXT;
    }
}
