package com.cyrinor.component.shipping.pipelet.advancedshipping;

import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingChargeOverride;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingChargeOverrideRepository;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurcharge;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurchargeRepository;

import java.util.Collection;

/**
 * This pipelet fetches a iterator of {@link Product} shipping surcharges and overrides for the
 * given input parameter
 */
public class GetShippingSurchargeAndOverrideByRegion extends Pipelet
{
    /**
     * the pipeline parameters
     */
    public static final String DN_REGION = "Region";
    public static final String DN_SHIPPING_SURCHARGES = "ShippingSurcharges";
    public static final String DN_SHIPPING_OVERRIDES = "ShippingOverrides";
    
    /**
     * This pipelet fetches a iterator of {@link Product} shipping surcharges and overrides for the
     * given input parameter.
     * <p/>
     * Input:
     * <ul>
     * <li><code>Region</code> - the region (can not be null)</li>
     * </ul>
     * Return codes:
     * <ul>
     * <li>0 - for errors</li>
     * <li>1 - for success: The following are added to the pipeline dictionary:<br>
     * <code>ShippingSurcharges</code> - the iterator of {@link ProductShippingSurcharge}<br>
     * <code>ShippingOverrides</code> - the iterator of {@link ProductShippingChargeOverride}<br>
     * 
     * @param dict the pipeline dictionary
     * @return the return code
     * @throws PipeletExecutionException wrapper exception for execution of pipelet
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        Region region = (Region) dict.get(DN_REGION);

        // The region is mandatory here, unlike the single lookups where it is optional.
        if (null == region)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_REGION + "' not available in pipeline dictionary.");
        }
        // Both repositories come from the same application instance, so surcharges and overrides
        // are read from one context.
        App app = AppContextUtil.getCurrentAppContext().getApp();

        ProductShippingSurchargeRepository rep = (ProductShippingSurchargeRepository) app.getNamedObject("productShippingSurchargeRepository");
        ProductShippingChargeOverrideRepository repOverride = (ProductShippingChargeOverrideRepository) app.getNamedObject("productShippingChargeOverrideRepository");

        // Both results are used with no null check, so the repositories must return a collection,
        // possibly empty, and never null.
        Collection<ProductShippingSurcharge> shippingSurcharges = rep.getSurchargeByRegion(region);

        Collection<ProductShippingChargeOverride> shippingOverrides = repOverride.getOverrideByRegion(region);
        // Iterators rather than collections go into the dictionary, so each can be walked only
        // once by later pipeline steps. There is no return code 2, so an empty result still
        // succeeds.
        dict.put(DN_SHIPPING_SURCHARGES, shippingSurcharges.iterator());
        dict.put(DN_SHIPPING_OVERRIDES, shippingOverrides.iterator());

        return PIPELET_NEXT;
    }
}
