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
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurcharge;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurchargeRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

/**
 * Creates shipping surcharge for given parameters
 */
public class CreateShippingSurcharge extends Pipelet
{
	/**
	 * Dictionary Name: Product (Product, mandatory) - product for new productshippingcharge
	 */
	public static final String DN_PRODUCT = "Product";

	/**
	 * Dictionary Name: ShippingChargePrice (Money, mandatory) - Price for shipping charge (surcharge)
	 */
	public static final String DN_SHIPPING_CHARGE_PRICE = "ShippingChargePrice";


	/**
	 * Dictionary Name: Region (Region, optional) - region for new productshippingcharge
	 */
	public static final String DN_REGION = "Region";

	/**
	 * Dictionary Name: ShippingMethod (ShippingMethod, optional) - shipping method for new productshippingcharge
	 */
	public static final String DN_SHIPPING_METHOD = "ShippingMethod";

	/**
	 * Dictionary Name: ShippingSurcharge (ShippingSurcharge, optional) - created charge object
	 */
	public static final String DN_SHIPPING_SURCHARGE = "ShippingSurcharge";

	/**
	 * Dictionary Name: ErrorCode (String, optional) - set if the price is missing or the surcharge
	 * could not be created.
	 */
	public static final String DN_ERROR_CODE = "ErrorCode";

	@Override
	public int execute(final PipelineDictionary dict) throws PipeletExecutionException
	{
		ShippingMethod shippingMethod = (ShippingMethod)dict.get(DN_SHIPPING_METHOD);
		Region region = (Region)dict.get(DN_REGION);

		Product product = (Product)dict.get(DN_PRODUCT);

		// A missing product throws. A missing price sets ErrorCode "Price Is Null" and takes the
		// error exit.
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
		ProductShippingSurchargeRepository repository = (ProductShippingSurchargeRepository)AppContextUtil
						.getCurrentAppContext().getApp().getNamedObject("productShippingSurchargeRepository");

		// Error exit without ErrorCode when no repository is registered in the current app.
		if (repository == null)
		{
			return PIPELET_ERROR;
		}

		ProductShippingSurcharge shippingSurcharge = null;
		try
		{
			// create object
			if (null == shippingMethod && null == region)
			{
				shippingSurcharge = repository.create(product);
				shippingSurcharge.setValue(shippingChargePrice);
			}
			else
			{
				shippingSurcharge = repository.create(product, shippingMethod, region, shippingChargePrice);
			}

		}
		catch (CreateException e)
		{
			// Any creation failure is mapped to the ErrorCode DuplicateRecord.
			Logger.error(this, "Could not create Product Shipping Surcharge '{}' for domain '{}'. Caused by : "
							+ e.getMessage(), repository.getDomain().getDomainName());

			dict.put(DN_ERROR_CODE, "DuplicateRecord");
			return PIPELET_ERROR;
		}

		dict.put(DN_SHIPPING_SURCHARGE, shippingSurcharge);
		return PIPELET_NEXT;
	}

}
