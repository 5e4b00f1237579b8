package com.cyrinor.component.requisition.pipelet.orderinjection;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.rapi.orderprocess.injection.OrderInjectionService;
import com.cyrinor.component.requisition.rapi.orderprocess.order.DOrder;
import com.cyrinor.component.requisition.rapi.orderprocess.order.DOrderStatus;

import java.rmi.RemoteException;

/**
 * 
 * Creates an order using the order injection extension.
 *
 */
public class InjectOrder extends Pipelet
{
    /**
     * Pipeline Input Parameter.
     * DOrder object.
     */
    public static final String IO_DORDER_NAME = "DOrder";

    /**
     * Pipeline Input Parameter.
     * OrderInjectionService object.
     */
    public static final String IO_ORDERINJECTIONSERVICE_NAME = "OrderInjectionService";

    /**
     * Pipeline Output Parameter.
     * DOrderStatus object.
     */
    public static final String IO_DORDERSTATUS_NAME = "DOrderStatus";


    /**
     * Init
     * @throws PipelineInitializationException if the pipelet cannot be initialized or
     *         SystemException in case of internal errors
     *
     * @see Pipelet#init()
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
    }

    /**
     * Execute
     * @see Pipelet#execute(PipelineDictionary)
     *
     * @param dict Pipeline dictionary
     * @throws PipeletExecutionException if a mandatory input parameter is missing or
     *         SystemException in case of internal errors
     * @return int Return code
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
    	// get order
    	DOrder dorder = (DOrder)dict.get(IO_DORDER_NAME);
    	// Both inputs are mandatory. A missing one throws instead of taking an error exit.
    	if(dorder == null)
    		throw new PipeletExecutionException("Mandatory input parameter 'DOrder' not available in pipeline dictionary.");

    	// get order injection service
    	OrderInjectionService oIService = (OrderInjectionService)dict.get(IO_ORDERINJECTIONSERVICE_NAME);
    	if(oIService == null)
    		throw new PipeletExecutionException("Mandatory input parameter 'OrderInjectionService' not available in pipeline dictionary.");

    	// create order and put its status to pipeline dictionary
    	try
		{
			// The status returned by the remote service is stored as it is, which may include an
			// error status set by the remote side.
			DOrderStatus oStatus = oIService.createOrder(dorder);
			dict.put(IO_DORDERSTATUS_NAME, oStatus);
		}
    	catch (RemoteException e)
		{
			// Remote failures are wrapped as SystemException, so the pipeline sees an internal
			// error and never gets a DOrderStatus.
			throw new SystemException(e);
		}

        return PIPELET_NEXT;
    }
}
