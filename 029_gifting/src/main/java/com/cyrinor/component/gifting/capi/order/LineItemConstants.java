package com.cyrinor.component.gifting.capi.order;

/**
 * Constants related to line items.
 */
public interface LineItemConstants {
	/**
	 * Pack Slip Message service.
	 */
	public static final String PACKSLIP_MESSAGE_SERVICE = "PackSlipService";

	/**
	 * PackSlipMessage-Customattribute.
	 */
	public static final String PACKSLIP_MESSAGE_CUSTOM_ATTRIBUTE = "PackSlipMessage";

	/**
	 * Gift wrapping service.
	 */
	public static final String GIFT_WRAP_SERVICE = "GiftWrapService";

	/**
	 * Gift messagging service.
	 */
	public static final String GIFT_MESSAGE_SERVICE = "GiftMessageService";

	/**
	 * Custom attribute name for the gift option marker.
	 */
	public static final String GIFT_OPTION_MARKER_CUSTOM_ATTRIB = "GiftOptionMarker";

	/**
	 * Custom attribute for gift messaging.
	 */
	public static final String GIFT_MESSAGE_CUSTOM_ATTRIBUTE = "GiftMessage";
}
