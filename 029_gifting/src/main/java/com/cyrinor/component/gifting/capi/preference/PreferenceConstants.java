package com.cyrinor.component.gifting.capi.preference;

/**
 * Constants related to Preferences.
 */
public interface PreferenceConstants {
	/**
	 * Preference switch for pack slip messaging.
	 */
	public static final String PACKSLIP_MESSAGE_SWITCH_PREFERENCE = "PackSlipMessage_Switch";
	/**
	 * Preference switch to control gift messaging.
	 */
	public static final String GIFT_MESSAGE_SWITCH_PREFERENCE = "GiftMessage_Switch";

	/**
	 * Form variable specific to gift messaging for msg length feature.
	 */
	public static final String GIFT_MESSAGE_FORM_MESSAGELENGTH_PREFERENCE = "GiftMessage_Form_MessageLength";

	/**
	 * Preference switch for gift wrapping.
	 */
	public static final String GIFT_WRAP_SWITCH_PREFERENCE = "GiftWrap_Switch";

	/**
	 * Form variable specific to packslip messaging for msg length feature.
	 */
	public static final String PACKSLIP_MESSAGE_FORM_MESSAGELENGTH_PREFERENCE = "PackSlipMessage_Form_MessageLength";
}
