package com.cyrinor.component.shipping.pipelet.advancedshipping;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurcharge;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurchargeRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

/**
 * This pipelet fetches a {@link Product} shipping surcharge for the given input parameters
 */
public class GetShippingSurcharge extends Pipelet
{
    /**
     * the pipeline parameters
     */
    public static final String DN_PRODUCT = "Product";
    public static final String DN_SHIPPING_METHOD = "ShippingMethod";
    public static final String DN_REGION = "Region";
    public static final String DN_SHIPPING_SURCHARGE = "ShippingSurcharge";
    public static final String DN_CURRENCY = "Currency";
    
    /**
     * Fetches a {@link Product} shipping surcharge for the given input parameters.
     * <p/>
     * Input:
     * <ul>
     * <li><code>Product</code> - the product (can not be null)</li>
     * <li><code>ShippingMethod</code> - the shipping method (optional)</li>
     * <li><code>Region</code> - the region (optional)</li>
     * <li><code>Currency</code> - the currency (optional)</li>
     * </ul>
     * Return codes:
     * <ul>
     * <li>0 - for errors</li>
     * <li>1 - for success: A shipping surcharge was found. The following is added to the pipeline dictionary:<br>
     * <code>ShippingSurcharge</code> - the {@link ProductShippingSurcharge}</li>
     * <li>2 - no shipping surcharge for the given parameters found</li>
     * </ul>
     * 
     * @param dict the pipeline dictionary
     * @return the return code
     * @throws PipeletExecutionException wrapper exception for execution of pipelet
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Only the product is checked. Currency, region and shipping method pass to the repository
        // as given, possibly null, and their meaning as wildcards is decided there.
        String currency = (String) dict.get(DN_CURRENCY);
        Region region = (Region) dict.get(DN_REGION);
        ShippingMethod shippingMethod = (ShippingMethod) dict.get(DN_SHIPPING_METHOD);
        Product product = (Product) dict.get(DN_PRODUCT);

        // The mandatory product is enforced by an exception, not by return code 0.
        if (null == product)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PRODUCT + "' not available in pipeline dictionary.");
        }
        // The surcharge repository is resolved by name from the current application on each call.
        // It is a different named object from the override repository.
        ProductShippingSurchargeRepository rep = (ProductShippingSurchargeRepository) AppContextUtil
                        .getCurrentAppContext().getApp().getNamedObject("productShippingSurchargeRepository");

        ProductShippingSurcharge shippingSurcharge = rep.getSurcharge(product, shippingMethod, region, currency);

        // Not finding a surcharge returns 2 without touching the dictionary, so a
        // ShippingSurcharge from an earlier step stays in place.
        if (shippingSurcharge == null)
        {
            return 2; // no shipping surcharge found
        }
        dict.put(DN_SHIPPING_SURCHARGE, shippingSurcharge);
        return PIPELET_NEXT;
    }
}
