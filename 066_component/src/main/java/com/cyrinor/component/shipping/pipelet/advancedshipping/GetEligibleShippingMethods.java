package com.cyrinor.component.shipping.pipelet.advancedshipping;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.shipping.capi.eligibleshippingmethodsprovider.EligibleShippingMethodsProvider;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Get eligible shipping methods necessary for the product
 */
public class GetEligibleShippingMethods extends Pipelet
{
	/**
	 * Component name for instances of {@link EligibleShippingMethodsProvider}
	 */
	public static final String ELIGIBLE_SHIPPING_METHODS_PROVIDER = "eligibleShippingMethodsProvider";

	/**
	 * Dictionary Name: Product (Product, mandatory) - Product for which eligible shipping methods are returned.
	 */
	public static final String DN_PRODUCT = "Product";

	/**
	 * Dictionary Name: List (ArrayList, mandatory) - List of eligible shipping methods (ShippingMethod).
	 */
	public static final String DN_LIST = "List";

	/**
	 * Dictionary Name: Address (Address, optional) - Address if provided it is used as destination address for finding the
	 * eligible shipping methods
	 */
	public static final String DN_ADDRESS = "Address";

	/**
	 * Dictionary Name: ApplicationBO (ApplicationBO, optional) - ApplicationBO configured for the corresponding app
	 */
	public static final String DN_APPLICATIONBO = "ApplicationBO";

	/**
	 * Get eligible shipping method list for given product.
	 */
	@Override
	public int execute(final PipelineDictionary dict) throws PipeletExecutionException
	{
		// get params
		Product product = (Product)dict.getRequired(DN_PRODUCT);
		// Address is optional. When absent, null is passed to the provider as the destination.
		Address address = (Address)dict.getOptional(DN_ADDRESS);
		ApplicationBO applicationBO = (ApplicationBO)dict.getOptional(DN_APPLICATIONBO);

		// get provider from app
		EligibleShippingMethodsProvider provider;
		// A supplied ApplicationBO takes precedence over the current app when resolving the
		// provider.
		if (applicationBO != null)
		{
			provider = (EligibleShippingMethodsProvider)applicationBO
							.getNamedObject(ELIGIBLE_SHIPPING_METHODS_PROVIDER);
		}
		else
		{
			provider = (EligibleShippingMethodsProvider)AppContextUtil.getCurrentAppContext().getApp()
							.getNamedObject(ELIGIBLE_SHIPPING_METHODS_PROVIDER);
		}

		// get eligible shipping methods
		Set<ShippingMethod> shippingMethods = provider.getEligibleShippingMethods(product, address, null);

		// Copied into a list because DN_LIST is documented as an ArrayList. The order follows the
		// provider's set iteration.
		List<ShippingMethod> shippingMethodsList = new ArrayList<>(shippingMethods);
		dict.put(DN_LIST, shippingMethodsList);
		return PIPELET_NEXT;
	}
}
