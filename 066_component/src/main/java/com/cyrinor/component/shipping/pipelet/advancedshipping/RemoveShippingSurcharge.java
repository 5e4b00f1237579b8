package com.cyrinor.component.shipping.pipelet.advancedshipping;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurcharge;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurchargeRepository;

/**
 * This pipelet removes a shipping Extracharge surcharge for the given input parameters
 */
public class RemoveShippingSurcharge extends Pipelet
{
    /**
     * the pipeline parameters
     */
    public static final String DN_SHIPPING_SURCHARGE = "ShippingSurcharge";

    
    

    /**
     * This pipelet removes a shipping Extracharge surcharge for the given input parameters.
     * <p/>
     * Input:
     * <ul>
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
        ProductShippingSurcharge shippingSurcharge = (ProductShippingSurcharge)dict.get(DN_SHIPPING_SURCHARGE);

        // A missing surcharge raises an exception, so the repository never receives null.
        if (null == shippingSurcharge)
        {
            throw new PipeletExecutionException("Mandatory input parameter '"+DN_SHIPPING_SURCHARGE+"' not available in pipeline dictionary.");
        }

        // The surcharge repository is resolved by name per call.
        ProductShippingSurchargeRepository rep = (ProductShippingSurchargeRepository) AppContextUtil.getCurrentAppContext().getApp().getNamedObject("productShippingSurchargeRepository");
        
        // Removal is delegated to the repository, and failures there propagate to the pipeline.
        rep.remove(shippingSurcharge);
        
        return PIPELET_NEXT;
    }

}
