package com.cyrinor.component.marketing.pipelet.message;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.promotion.message.DynamicMessageHandler;

/**
 * Retrieves an instance of {@linkplain DynamicMessageHandler} from the
 * initialized Components configuration.
 * <p>
 * Input parameters:
 * <ul>
 * <li>none</li>
 * </ul>
 * </p>
 * <p>
 * Output parameters:
 * <ul>
 * <li>DynamicMessageHandler {@linkplain DynamicMessageHandler} Pipeline
 * dictionary entry, that will be used to store the instance retrieved.</li>
 * </ul>
 * </p>
 * 
 * @see DynamicMessageHandler
 */

public class GetDynamicMessageHandler extends Pipelet
{

	public static final String DN_DYNAMIC_MESSAGE_HANDLER = "DynamicMessageHandler";

	@Override
	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{
		ComponentMgr mgr = NamingMgr.getManager(ComponentMgr.class);
		// The component is looked up by the name "dynamicMessageHandler", and the error message
		// below repeats that name.
		DynamicMessageHandler registry = (DynamicMessageHandler) mgr.getComponent("dynamicMessageHandler");

		// A missing component fails the pipelet rather than leaving the output entry unset.
		if (registry == null)
		{
			throw new PipeletExecutionException(
				String.format(
					"Could not get DynamicMessageHandlerImpl '%s' using ComponentMgr",
					"dynamicMessageHandler"));
		}

		// store object to PDict
		dict.put(DN_DYNAMIC_MESSAGE_HANDLER, registry);

		return PIPELET_NEXT;
	}
}
