package com.cyrinor.component.requisition.pipelet.status;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;

/**
 * Variant of GetRequisitionsByStatus that uses the query object name "order"
 * and stores its result under 'Orders'.
 */
@SuppressWarnings("unchecked")
public class GetOrdersByStatus extends GetRequisitionsByStatus
{
	/**
	 * Initialize the Pipelet: Get configuration parameters.
	 */
	public void init() throws PipelineInitializationException, SystemException
	{
		// Must follow super.init() so the query object name and result key replaced here are not
		// reset.
		super.init();
		queryObjectName = "order";
		IO_RESULTS_NAME = "Orders";
	}
}
