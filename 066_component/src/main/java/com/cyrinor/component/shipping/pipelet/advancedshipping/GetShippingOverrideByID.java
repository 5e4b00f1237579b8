package com.cyrinor.component.shipping.pipelet.advancedshipping;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingChargeOverride;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingChargeOverrideRepository;

/**
 * This pipelet fetches a {@link Product} shipping override for the given id
 */
public class GetShippingOverrideByID extends Pipelet
{
    /**
     * the pipeline parameters
     */
    public static final String DN_ID = "ID";
    public static final String DN_SHIPPING_OVERRIDE = "ShippingOverride";
    
    /**
     * Fetches a {@link Product} shipping override for the given id.
     * <p/>
     * Input:
     * <ul>
     * <li><code>ID</code> - the id (can not be null)</li>
     * </ul>
     * Return codes:
     * <ul>
     * <li>0 - for errors</li>
     * <li>1 - for success: A shipping override was found. The following is added to the pipeline dictionary:<br>
     * <code>ShippingOverride</code> - the {@link ProductShippingChargeOverride}</li>
     * <li>2 - no shipping override for the given parameters found</li>
     * </ul>
     * 
     * @param dict the pipeline dictionary
     * @return the return code
     * @throws PipeletExecutionException wrapper exception for execution of pipelet
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        String id = (String) dict.get(DN_ID);

        // The message says 'UUID' although the key read is 'ID'. Callers must put the value under
        // 'ID'.
        if (null == id)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'UUID' not available in pipeline dictionary.");
        }
        // The repository is fetched by name per call, and a null result makes the lookup below
        // fail.
        ProductShippingChargeOverrideRepository rep = (ProductShippingChargeOverrideRepository) AppContextUtil
                        .getCurrentAppContext().getApp().getNamedObject("productShippingChargeOverrideRepository");

        ProductShippingChargeOverride shippingOverrride = rep.getByID(id);

        // Return code 2 leaves any earlier ShippingOverride in the dictionary unchanged.
        if (shippingOverrride == null)
        {
            return 2; // no shipping override found
        }
        dict.put(DN_SHIPPING_OVERRIDE, shippingOverrride);
        return PIPELET_NEXT;
    }

}
