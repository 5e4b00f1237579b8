package com.cyrinor.component.shipping.pipelet.advancedshipping;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingChargeOverride;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingChargeOverrideRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

/**
 * This pipelet fetches a {@link Product} shipping override for the given input parameters
 */
public class GetShippingOverride extends Pipelet
{
    /**
     * the pipeline parameters
     */
    public static final String DN_PRODUCT = "Product";
    public static final String DN_SHIPPING_METHOD = "ShippingMethod";
    public static final String DN_REGION = "Region";
    public static final String DN_SHIPPING_OVERRIDE = "ShippingOverride";
    public static final String DN_CURRENCY = "Currency";
    
    /**
     * Fetches a {@link Product} shipping override for the given input parameters.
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
        // Currency, region and shipping method are read without checks, so each may be null and is
        // passed to the repository as is. How the lookup treats a null criterion is up to the
        // repository.
        String currency = (String) dict.get(DN_CURRENCY);
        Region region = (Region) dict.get(DN_REGION);
        ShippingMethod shippingMethod = (ShippingMethod) dict.get(DN_SHIPPING_METHOD);
        Product product = (Product) dict.get(DN_PRODUCT);

        // Only the product is mandatory. A missing product raises an exception instead of
        // returning 0, so the pipeline's error handling sees it rather than a return-code branch.
        if (null == product)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PRODUCT + "' not available in pipeline dictionary.");
        }

        // The repository is looked up by name from the current application on every call. A
        // different name or a missing registration gives null here, and the next line then fails.
        ProductShippingChargeOverrideRepository rep = (ProductShippingChargeOverrideRepository) AppContextUtil
                        .getCurrentAppContext().getApp().getNamedObject("productShippingChargeOverrideRepository");

        ProductShippingChargeOverride shippingOverrride = rep.getOverride(product, shippingMethod, region, currency);

        // A missing override is a normal outcome and leaves the dictionary untouched, so a
        // ShippingOverride left from an earlier step is not cleared.
        if (shippingOverrride == null)
        {
            return 2; // no shipping override found
        }
        dict.put(DN_SHIPPING_OVERRIDE, shippingOverrride);
        // PIPELET_NEXT is the success code 1 in the contract above.
        return PIPELET_NEXT;
    }
}
