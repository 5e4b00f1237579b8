package com.cyrinor.component.marketing.pipelet.message;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.promotion.message.DynamicMessageHandler;

import java.util.List;
import java.util.Map;

/**
 * Determines the placeholders entered in the dynamic message text field
 * that are not contained in the given Placeholders.
 * <p>
 * Input parameters:
 * <ul>
 *  <li>Placeholders "Map" Pipeline dictionary entry, used to pass the map
 *	containing the known placeholders.</li>
 *  <li>DynamicMessageHandler {@linkplain DynamicMessageHandler} Pipeline dictionary
 *	entry, used to pass the {@linkplain DynamicMessageHandler} instance to be used
 *	for finding the unknown placeholders.</li>
 *  <li>DynamicMessage "String" Pipeline dictionary entry, holding the dynamic
 *	message as entered in the relevant form field.</li>
 * </ul>
 * </p>
 * <p>
 * Output parameters:
 * <ul>
 *  <li>UnknownPlaceholders "List" Pipeline dictionary entry that will contain the
 * 	unknown placeholders.</li>
 * </ul>
 * </p>
 * 
 * @see DynamicMessageHandler
 */
public class ParseDynamicMessageForUnknownPlaceholders extends Pipelet
{

	public static final String DN_DYNAMIC_MESSAGE = "DynamicMessage";
	public static final String DN_PLACEHOLDERS = "Placeholders";
	public static final String DN_UNKNOWN_PLACEHOLDERS = "UnknownPlaceholders";
	public static final String DN_DYNAMIC_MESSAGE_HANDLER = "DynamicMessageHandler";

	public static final String DN_PLACEHOLDERS__MIN_ORDER_VALUE_MAP = "Placeholders_MinOrderValueMap";
	public static final String DN_PLACEHOLDERS__MIN_ITEM_NUMBER_MAP = "Placeholders_MinItemNumberMap";

	@SuppressWarnings("unchecked")
	@Override
	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{
		// get() is used instead of getRequired, so a missing Placeholders or DynamicMessage entry
		// reaches the handler as null. Only the handler itself is checked.
		Map<String, Object> placeholders = (Map<String, Object>) dict.get(DN_PLACEHOLDERS);
		DynamicMessageHandler dynamicMessageHandler =
			(DynamicMessageHandler) dict.get(ParseDynamicMessageForUnknownPlaceholders.DN_DYNAMIC_MESSAGE_HANDLER);

		// This explicit check names the missing entry in the exception message.
		if (null == dynamicMessageHandler)
		{
			throw new PipeletExecutionException("Mandatory input parameter '" + DN_DYNAMIC_MESSAGE_HANDLER
				+ "' not available in pipeline dictionary.");
		}

		String dynamicMessage = (String) dict.get(DN_DYNAMIC_MESSAGE);

		// The placeholders the handler reports as obsolete are published here as unknown.
		List<String> unknownPlaceholders = dynamicMessageHandler.findObsoletePlaceholders(dynamicMessage, placeholders);

		dict.put(DN_UNKNOWN_PLACEHOLDERS, unknownPlaceholders);

		return PIPELET_NEXT;
	}
}
