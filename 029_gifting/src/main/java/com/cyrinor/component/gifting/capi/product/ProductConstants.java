package com.cyrinor.component.gifting.capi.product;

/**
 * Constants related to product.
 */
public interface ProductConstants {
	
	/**
	 * Product Attribute, to determine eligibility of product for Gifting.
	 */
	public static final String GIFT_WRAPPABLE = "GiftWrappable";

	/**
	 * Gift Wrap Link Types
	 */
	public final static String GIFT_WRAP = "ES_GiftWrap";

	/**
	 * Gift Message Link Types.
	 */
	public final static String GIFT_MESSAGE = "ES_GiftMessage";	
}
