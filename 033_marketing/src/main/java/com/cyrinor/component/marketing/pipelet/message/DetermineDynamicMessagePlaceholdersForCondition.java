package com.cyrinor.component.marketing.pipelet.message;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.security.StateChangeSafetyMgr;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.promotion.message.DynamicMessageHandler;

import java.util.Map;

import javax.inject.Inject;

/**
 * Determines the list of possible dynamic placeholders for a
 * specific {@linkplain Condition}.
 * <p>
 * Input parameters:
 * <ul>
 *  <li>DynamicMessageHandler {@linkplain DynamicMessageHandler} Pipeline dictionary
 *	entry, used to pass the {@linkplain DynamicMessageHandler} instance to be used
 *	for the retrieval of the placeholders map and iterator.</li>
 *  <li>Condition {@linkplain Condition} Pipeline
 *	dictionary entry, used to pass the {@linkplain Condition}
 *	instance that the placeholders are to be retrieved.</li>
 * </ul>
 * </p>
 * <p>
 * Output parameters:
 * <ul>
 *  <li>PlaceholdersMap Map Pipeline dictionary entry that will contain the retrieved placeholders
 * 	map.</li>
 *  <li>PlaceholdersIterator Iterator Pipeline dictionary entry that will contain the iterator
 * 	over the map keys, needed to access the values.</li>
 * </ul>
 * </p>
 * 
 * @see DynamicMessageHandler
 * @see Condition
 */
public class DetermineDynamicMessagePlaceholdersForCondition extends Pipelet
{

	/**
	 * Used only by preExecute and postExecute, which bracket execute in a safe changes block.
	 */
	@Inject
	StateChangeSafetyMgr stateChangeSafetyMgr;

	public static final String DN_CONDITION = "Condition";
	public static final String DN_CONDITION_DESCRIPTOR_REGISTRY = "ConditionDescriptorRegistry";
	public static final String DN_PLACEHOLDERS_MAP = "PlaceholdersMap";
	public static final String DN_PLACEHOLDERS_ITERATOR = "PlaceholdersIterator";
	public static final String DN_DYNAMIC_MESSAGE_HANDLER = "DynamicMessageHandler";

	/**
	 * Starts a block in which the System is not allowed to modify any PO Object.
	 * 
	 * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#preExecute()
	 */
	@Override
	public void preExecute()
	{
		// This opens the block that postExecute closes. The two calls form a pair and must be
		// changed together.
		stateChangeSafetyMgr.startSafeChangesBlock();
	}

	/**
	 * Ends the safe changes block which can be a read only Transaction.
	 * 
	 * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#postExecute()
	 */
	@Override
	public void postExecute()
	{
		stateChangeSafetyMgr.endSafeChangesBlock();
	}

	@Override
	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{
		DynamicMessageHandler dynamicMessageHandler = (DynamicMessageHandler) dict.getRequired(DN_DYNAMIC_MESSAGE_HANDLER);
		Condition condition = (Condition) dict.getRequired(DN_CONDITION);

		// A null result leaves both outputs unset rather than empty, so later steps must handle
		// their absence.
		Map<String, Object> placeholders = dynamicMessageHandler.getDynamicPlaceholders(condition);

		if (null != placeholders)
		{
			// store object to PDict
			dict.put(DN_PLACEHOLDERS_MAP, placeholders);
			// The iterator walks the key set of the map stored just above, so each value is looked
			// up in PlaceholdersMap by key.
			dict.put(DN_PLACEHOLDERS_ITERATOR, placeholders.keySet().iterator());
		}

		return PIPELET_NEXT;
	}

}
