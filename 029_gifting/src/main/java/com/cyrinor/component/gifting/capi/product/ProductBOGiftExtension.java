package com.cyrinor.component.gifting.capi.product;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.List;

/**
 * Descriptor interface for access to gift-wrapping specific data of a {@link ProductBO}.
 */
public interface ProductBOGiftExtension extends BusinessObjectExtension<ProductBO> {
	/**
	 * The constant ID of this extension.
	 */
	public static final String EXTENSION_ID = "Gifting";

	/**
	 * To determine if Gift Wrap is enabled for Product.
	 *
	 * @return boolean true/false
	 */
	public boolean isGiftWrappingEnabled();

	/**
	 * To determine if Gift Messaging is enabled for Product.
	 *
	 * @return boolean true/false
	 */
	public boolean isGiftMessagingEnabled();

	/**
	 * Gets the applicable gift wraps for the extended product.
	 *
	 * @return List the applicable gift wraps for the extended product.
	 */
	public List<? extends ProductBO> getApplicableGiftWraps();

	/**
	 * Gets the applicable gift messages for the extended product business objects.
	 *
	 * @return List the applicable gift messages message for the extended product business objects.
	 */
	public List<? extends ProductBO> getApplicableGiftMessages();

	/**
	 * To determine if Product is Eligible for Gift Wrapping.
	 *
	 * @return boolean true/false
	 */
	public boolean isEligibleForGiftWrapping();

	/**
	 * To determine if Product is Eligible for Gift Messaging.
	 *
	 * @return boolean true/false
	 */
	public boolean isEligibleForGiftMessaging();

}
