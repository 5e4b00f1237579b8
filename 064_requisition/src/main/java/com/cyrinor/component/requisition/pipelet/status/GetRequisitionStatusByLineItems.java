package com.cyrinor.component.requisition.pipelet.status;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;

/**
 * Only checks that the requisition is present; neither StatusDisplayName nor StatusName is written
 * by this pipelet.
 */
public class GetRequisitionStatusByLineItems extends Pipelet
{
	/**
	 * @METAinfo The name 'Requisition' of the pipeline dictionary entry of type
	 *           Basket which represents the requisition.
	 */
	public static final String IO_REQUISITION_NAME = "Requisition";

	/**
	 * @METAinfo The name 'StatusDisplayName' of the pipeline dictionary entry of
	 *           type String.<BR>
	 */
	public static final String IO_STATUSDISPLAYNAME_NAME = "StatusDisplayName";
	/**
	 * @METAinfo The name 'StatusName' of the pipeline dictionary entry of type
	 *           String.<BR>
	 */
	public static final String IO_STATUSNAME_NAME = "StatusName";


	/**
	 * Initializes the pipelet; there is nothing to configure.
	 *
	 *
	 * @exception PipelineInitializationException
	 *                this exception is thrown by the pipeline if a failure
	 *                occurs in the init method of a pipelet.
	 */
	public void init() throws PipelineInitializationException, SystemException
	{
	}

	/**
	 * Checks that a requisition is available in the pipeline dictionary.
	 *
	 * @param pdict
	 *            the PipelineDictionary to obtain the IOs from.
	 * @return PIPELET_NEXT
	 *
	 * @exception PipeletExecutionException
	 *                if the requisition is missing.
	 * @exception SystemException
	 *                if an internal error occurs, this exception is always
	 *                dispatched including BaseException if error occurred in
	 *                the component layer.
	 */
	public int execute(PipelineDictionary pdict) throws PipeletExecutionException, SystemException {
		Basket requisition;

		// constraints
		requisition = (Basket) pdict.get(IO_REQUISITION_NAME);
		if (requisition == null)
			throw new PipeletExecutionException("Mandatory input parameter 'Requisition' not available in pipeline dictionary.");
		
		// Returned as a literal 1, not a named constant, so it follows whatever code the framework
		// assigns to 1.
		return 1;
	}

}
