package com.cyrinor.component.shipping.pipelet.advancedshipping;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.shipping.capi.shippinginformation.ShippingInformation;
import com.cyrinor.component.shipping.capi.shippinginformation.ShippingInformationProvider;
import com.cyrinor.component.shipping.capi.shippinginformation.ShippingInformationResponse;
import com.cyrinor.component.shipping.internal.shippinginformation.ProductShippingInformationRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets shipping information of the given product
 */
public class GetShippingInformation extends Pipelet
{
	/**
	 * Dictionary Name: Product (Product, mandatory).
	 */
	public static final String DN_PRODUCT = "Product";

	/**
	 * Dictionary Name: Locale (LocaleInformation, optional) - locale for which the shipping information should be returned.
	 */
	public static final String DN_LOCALE = "Locale";

	/**
	 * Dictionary Name: List (ArrayList, mandatory).
	 */
	public static final String DN_LIST = "List";

	/**
	 * Dictionary Name: currencyMnemonic (String, mandatory).
	 */
	public static final String DN_CURRENCY_MNEMONIC = "CurrencyMnemonic";

	/**
	 * Dictionary Name: User (User, optional).
	 */
	public static final String DN_USER = "User";

	/**
	 * Dictionary Name: Address (Address, optional).
	 */
	public static final String DN_ADDRESS = "Address";

	/**
	 * Dictionary Name: ApplicationBO (ApplicationBO, optional).
	 */
	public static final String DN_APPLICATIONBO = "ApplicationBO";

	/**
	 * Key of the product shipping information text in a {@link ShippingInformation}.
	 */
	public static final String PRODUCT_SHIPPING_INFO = "ProductShippingInformation";

	/**
	 * Component name for instances of {@link ShippingInformationProvider}
	 */
	public static final String SHIPPING_INFO_PROVIDER = "shippingInformationProvider";

	/**
	 * Get shipping information list for given product.
	 */

	@Override
	public int execute(final PipelineDictionary dict) throws PipeletExecutionException
	{
		// get params
		User user = (User)dict.getOptional(DN_USER);
		Address address = (Address)dict.getOptional(DN_ADDRESS);
		ApplicationBO applicationBO = (ApplicationBO)dict.getOptional(DN_APPLICATIONBO);
		String currencyMnemonic = (String)dict.getRequired(DN_CURRENCY_MNEMONIC);
		LocaleInformation locale = (LocaleInformation)dict.getOptional(DN_LOCALE);
		Product product = (Product)dict.getRequired(DN_PRODUCT);

		ProductShippingInformationRequest newRequest;
		newRequest = new ProductShippingInformationRequest();
		newRequest.setProduct(product);
		newRequest.setLocale(locale);
		newRequest.setCurrencyMnemonic(currencyMnemonic);

		// User and address are set only when present. Locale is always set, even when null.
		if (null != user)
			newRequest.setUser(user);

		if (null != address)
			newRequest.setAddress(address);

		// get provider from app
		ShippingInformationProvider provider;
		// The ApplicationBO's provider wins over the current app's provider.
		if (applicationBO != null)
		{
			provider = (ShippingInformationProvider)applicationBO.getNamedObject(SHIPPING_INFO_PROVIDER);
		}
		else
		{
			provider = (ShippingInformationProvider)AppContextUtil.getCurrentAppContext().getApp()
							.getNamedObject(SHIPPING_INFO_PROVIDER);
		}

		ShippingInformationResponse shippingInfoResponse = provider.getInformation(newRequest);

		List<String> shippingInfosList = new ArrayList<>();
		List<? extends ShippingInformation> shippingInfos = shippingInfoResponse.getInformation();
		// Null entries are skipped. An entry without the product info key adds null to the list.
		for (ShippingInformation si : shippingInfos)
		{
			if (si != null)
				shippingInfosList.add((String)si.get(PRODUCT_SHIPPING_INFO));
		}

		dict.put(DN_LIST, shippingInfosList);
		return PIPELET_NEXT;
	}
}
