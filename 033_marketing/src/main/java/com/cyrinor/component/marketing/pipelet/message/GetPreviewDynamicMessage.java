/*
 * Builds a preview of a dynamic promotion message by filling its placeholders with sample order
 * values from the pipeline dictionary. It reads the message text from the form's DynamicMessage
 * parameter, the total amount and item count as strings, and a locale. It then passes them to the
 * DynamicMessageHandler and stores the returned text under PreviewDynamicMessage.
 */
package com.cyrinor.component.marketing.pipelet.message;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.webform.Form;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.marketing.capi.promotion.message.DynamicMessageHandler;

import java.util.Iterator;

public class GetPreviewDynamicMessage extends Pipelet
{

	public static final String DN_DYNAMIC_MESSAGE_HANDLER = "DynamicMessageHandler";
	public static final String DN_LOCALE = "Locale";
	public static final String DN_DYNAMIC_MESSAGE_FORM = "DynamicMessageForm";
	public static final String DN_PLACEHOLDERS_ITERATOR = "PlaceholdersIterator";
	public static final String DN_VIRTUAL_ORDER_TOTAL_ITEMS_NUMBER = "VirtualOrderTotalItemsNumber";
	public static final String DN_VIRTUAL_ORDER_TOTAL_MONEY_AMOUNT = "VirtualOrderTotalMoneyAmount";
	public static final String DN_PREVIEW_DYNAMIC_MESSAGE = "PreviewDynamicMessage";

	@Override
	public int execute(PipelineDictionary dict)
	{

		String virtualOrderTotalMoneyAmount = (String) dict.getRequired(DN_VIRTUAL_ORDER_TOTAL_MONEY_AMOUNT);
		String virtualOrderTotalItemsNumber = (String) dict.getRequired(DN_VIRTUAL_ORDER_TOTAL_ITEMS_NUMBER);
		Form dynamicMessageForm = (Form) dict.getRequired(DN_DYNAMIC_MESSAGE_FORM);
		@SuppressWarnings("unchecked")
		Iterator<String> placeholders = (Iterator<String>) dict.getOptional(DN_PLACEHOLDERS_ITERATOR);

		LocaleInformation locale = (LocaleInformation) dict.getOptional(DN_LOCALE);
		// Without a Locale entry the current request's locale is used, so this pipelet needs an
		// active request in that case.
		if (locale == null)
		{
			locale = Request.getCurrent().getLocale();
		}

		DynamicMessageHandler dynamicMessageHandler =
			(DynamicMessageHandler) dict.getRequired(DN_DYNAMIC_MESSAGE_HANDLER);
		// The item count must be a decimal integer string such as "3"; otherwise the Integer
		// constructor throws NumberFormatException.
		Integer totalOrderQuantity = new Integer(virtualOrderTotalItemsNumber);
		// The amount is taken in the locale's currency, so the same amount string gives different
		// Money values for different locales.
		String currencyMnemonic = locale.getCurrencyCode();
		Money totalOrderValue = new Money(currencyMnemonic, virtualOrderTotalMoneyAmount);

		String dynamicMessage = dynamicMessageForm.getParameter("DynamicMessage").getFormattedValue();

		String output;
		// With no placeholder iterator the shorter overload is used; otherwise the iterator is
		// passed along, with null as the fourth argument.
		if (placeholders == null)
		{
			output = dynamicMessageHandler.replaceMessagePlaceholders(dynamicMessage, totalOrderValue, totalOrderQuantity);
		}
		else
		{
			output = dynamicMessageHandler.replaceMessagePlaceholders(
				dynamicMessage,
				totalOrderValue,
				totalOrderQuantity,
				null,
				placeholders);
		}

		dict.put(DN_PREVIEW_DYNAMIC_MESSAGE, output);

		return PIPELET_NEXT;
	}

}
