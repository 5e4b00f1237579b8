package com.cyrinor.component.shipping.pipelet.advancedshipping;

import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingChargeOverride;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingChargeOverrideRepository;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurcharge;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurchargeRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.Collection;

/**
 * This pipelet fetches a iterator of {@link Product} shipping surcharges and overrides for the
 * given input parameter
 */
public class GetShippingSurchargeAndOverrideByShippingMethod extends Pipelet
{
    /**
     * the pipeline parameters
     */
    public static final String DN_SHIPPING_METHOD = "ShippingMethod";
    public static final String DN_SHIPPING_SURCHARGES = "ShippingSurcharges";
    public static final String DN_SHIPPING_OVERRIDES = "ShippingOverrides";
    
    /**
     * This pipelet fetches a iterator of {@link Product} shipping surcharges and overrides for the
     * given input parameter.
     * <p/>
     * Input:
     * <ul>
     * <li><code>ShippingMethod</code> - the shipping method (can not be null)</li>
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
        ShippingMethod shippingMethod = (ShippingMethod) dict.get(DN_SHIPPING_METHOD);

        // The shipping method is mandatory, and its absence raises an exception instead of a
        // return code.
        if (null == shippingMethod)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_SHIPPING_METHOD + "' not available in pipeline dictionary.");
        }
        // Both repositories are taken from one application instance.
        App app = AppContextUtil.getCurrentAppContext().getApp();

        ProductShippingSurchargeRepository rep = (ProductShippingSurchargeRepository) app.getNamedObject("productShippingSurchargeRepository");
        ProductShippingChargeOverrideRepository repOverride = (ProductShippingChargeOverrideRepository) app.getNamedObject("productShippingChargeOverrideRepository");

        // Neither result is null-checked, so the repositories must return empty collections rather
        // than null when nothing matches.
        Collection<ProductShippingSurcharge> shippingSurcharges = rep.getSurchargeByShippingMethod(shippingMethod);

        Collection<ProductShippingChargeOverride> shippingOverrides = repOverride.getOverrideByShippingMethod(shippingMethod);
        // Each entry is a single-use iterator. Consumers needing a second pass must collect the
        // items first. Empty results still return success.
        dict.put(DN_SHIPPING_SURCHARGES, shippingSurcharges.iterator());
        dict.put(DN_SHIPPING_OVERRIDES, shippingOverrides.iterator());

        return PIPELET_NEXT;
    }
}
