package com.cyrinor.component.requisition.pipelet.orderinjection;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.capi.orderinjection.OrderInjectionClient;
import com.cyrinor.component.requisition.rapi.orderprocess.injection.OrderInjectionService;

/**
 * 
 * Gets the order injection service for a remote system.
 *
 */
public class GetService extends Pipelet
{
    /**
     * Pipeline Input Parameter.
     * Remote system ID.
     */
    public static final String IO_REMOTESYSTEMID_NAME = "RemoteSystemID";

    /**
     * Pipeline Output Parameter.
     * OrderInjectionService object.
     */
    public static final String IO_ORDERINJECTIONSERVICE_NAME = "OrderInjectionService";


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
    	// get remote system id
    	String remoteSysID = (String)dict.get(IO_REMOTESYSTEMID_NAME);
    	// Only a missing ID is rejected. An empty string is passed on to the client.
    	if(remoteSysID == null)
    		throw new PipeletExecutionException("Mandatory input parameter 'RemoteSystemID' not available in pipeline dictionary.");

    	// look up order injection client
    	OrderInjectionClient oIClient = (OrderInjectionClient) NamingMgr.getInstance().lookupManager(OrderInjectionClient.class.getName());

    	// get the service and put it to pipeline dictionary
    	OrderInjectionService oIService = oIClient.getOrderInjectionService(remoteSysID);
    	// A remote system with no service leaves the error exit; no output parameter is set in
    	// that case.
    	if(oIService == null)
    		return PIPELET_ERROR;
    	
    	// The output is written only on success, so downstream nodes on the next exit can rely on
    	// it being present.
    	dict.put(IO_ORDERINJECTIONSERVICE_NAME, oIService);

        return PIPELET_NEXT;
    }
}
