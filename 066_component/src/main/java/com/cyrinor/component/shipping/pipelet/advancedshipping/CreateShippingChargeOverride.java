package com.cyrinor.component.shipping.pipelet.advancedshipping;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingChargeOverride;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingChargeOverrideRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

/**
 *
 * Creates a shipping charge override for a product / shippingmethod /
 * region combination.
 *
 */
public class CreateShippingChargeOverride extends Pipelet
{
	/**
	 * Dictionary Name: Product (Product, mandatory) - product for new
	 * productshippingchargeoverride
	 */
	public static final String DN_PRODUCT = "Product";

	/**
	 * Dictionary Name: ShippingChargePrice (Money, mandatory) - Price for shipping charge override
	 */
	public static final String DN_SHIPPING_CHARGE_PRICE = "ShippingChargePrice";

	/**
	 * Dictionary Name: Region (Region, optional) - region for new
	 * productshippingcharge
	 */
	public static final String DN_REGION = "Region";

	/**
	 * Dictionary Name: ShippingMethod (ShippingMethod, optional) - shipping method for new
	 * productshippingcharge
	 */
	public static final String DN_SHIPPING_METHOD = "ShippingMethod";

	/**
	 * Dictionary Name: ShippingChargeOverride (ProductShippingChargeOverride, optional) - created charge override
	 * object
	 */
	public static final String DN_SHIPPING_CHARGE_OVERRIDE = "ShippingChargeOverride";

	/**
	 * Dictionary Name: ErrorCode (String, optional) - set if the price is missing or the charge override
	 * could not be created.
	 */
	public static final String DN_ERROR_CODE = "ErrorCode";

	@Override
	public int execute(final PipelineDictionary dict) throws PipeletExecutionException
	{
		ShippingMethod shippingMethod = (ShippingMethod)dict.get(DN_SHIPPING_METHOD);
		Region region = (Region)dict.get(DN_REGION);

		Product product = (Product)dict.get(DN_PRODUCT);

		// A missing product is a hard failure that throws, while a missing price is reported
		// through ErrorCode and the error exit.
		if (null == product)
		{
			throw new PipeletExecutionException(
							"Mandatory input parameter '" + DN_PRODUCT + "' not available in pipeline dictionary.");
		}

		Money shippingChargePrice = (Money)dict.get(DN_SHIPPING_CHARGE_PRICE);

		// check for mandatory parameters
		if (null == shippingChargePrice)
		{
			dict.put(DN_ERROR_CODE, "Price Is Null");
			return PIPELET_ERROR;
		}

		// get repository from the current app
		ProductShippingChargeOverrideRepository repository = (ProductShippingChargeOverrideRepository)AppContextUtil
						.getCurrentAppContext().getApp().getNamedObject("productShippingChargeOverrideRepository");

		// A missing repository takes the error exit without setting ErrorCode.
		if (repository == null)
		{
			return PIPELET_ERROR;
		}

		ProductShippingChargeOverride productShippingChargeOverride = null;
		try
		{
			// create object
			if (null == shippingMethod && null == region)
			{
				productShippingChargeOverride = repository.create(product);
				productShippingChargeOverride.setValue(shippingChargePrice);
			}
			else
			{
				productShippingChargeOverride = repository.create(product, shippingMethod, region, shippingChargePrice);
			}
		}
		catch (CreateException e)
		{
			// Every CreateException is reported as DuplicateRecord, whatever its actual cause.
			Logger.error(this, "Could not create Product Shipping Charge Override '{}' for domain '{}'. Caused by : "
							+ e.getMessage(), repository.getDomain().getDomainName());

			dict.put(DN_ERROR_CODE, "DuplicateRecord");
			return PIPELET_ERROR;
		}

		dict.put(DN_SHIPPING_CHARGE_OVERRIDE, productShippingChargeOverride);
		return PIPELET_NEXT;
	}

}
