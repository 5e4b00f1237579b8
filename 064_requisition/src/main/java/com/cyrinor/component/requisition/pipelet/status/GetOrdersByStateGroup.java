package com.cyrinor.component.requisition.pipelet.status;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;

/**
 * Variant of GetRequisitionsByStateGroup that uses the query object name
 * "order" and stores its result under 'Orders'.
 */
@SuppressWarnings("unchecked")
public class GetOrdersByStateGroup extends GetRequisitionsByStateGroup
{

	/**
	 * Initialize the Pipelet: Get configuration parameters.
	 */
	public void init() throws PipelineInitializationException, SystemException
	{
		super.init();
		// Set after super.init() so the result key and query object name are overwritten.
		queryObjectName = "order";
		IO_RESULTS_NAME = "Orders";
	}
}
