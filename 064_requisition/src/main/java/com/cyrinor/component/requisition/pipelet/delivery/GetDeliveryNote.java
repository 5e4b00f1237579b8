/*
 * Looks up a single delivery note by the UUID string found under "UUID" and stores it under
 * "DeliveryNote". The DeliveryMgr is fetched once in init and kept in mgr, so init must run before
 * execute.
 */
package com.cyrinor.component.requisition.pipelet.delivery;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.capi.delivery.DeliveryMgr;
import com.cyrinor.component.requisition.capi.delivery.DeliveryNote;

public class GetDeliveryNote extends Pipelet
{
    public static final String IO_UUID_NAME = "UUID";
    public static final String IO_DELIVERYNOTE_NAME = "DeliveryNote";
    DeliveryMgr mgr = null; 

    public void init() throws PipelineInitializationException, SystemException
    {
        // get the manager instance.
        NamingMgr namingMgr = NamingMgr.getInstance();
        if (namingMgr == null)
        {
            throw new PipelineInitializationException("NamingMgr not found.");
        }
        // The manager is resolved by the interface's class name; a null result aborts
        // initialization.
        mgr = (DeliveryMgr)namingMgr.lookupManager(DeliveryMgr.class.getName());
        if (mgr == null)
        {
            throw new PipelineInitializationException("DeliveryMgr not found.");
        }
    }

    /**
     * @throws PipeletExecutionException
     * @throws SystemException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        String uuid = (String)dict.get(IO_UUID_NAME);
        
        DeliveryNote deliveryNote = null; 
                  
      	deliveryNote = mgr.getDeliveryNote(uuid);  	
    	
        	// Unlike CreateDeliveryNote, a missing note is a hard failure: it throws
        	// PipeletExecutionException instead of returning PIPELET_ERROR, so the pipeline cannot
        	// branch on it.
        	if (deliveryNote == null){
        		throw new PipeletExecutionException("get DeliveryNote not successfully");
        	}  
        	
        	Logger.log(LogScope.DEBUG,"requisition",this,"requisition.Info","get DeliveryNote successfully!");
        	// The note is only put into the dictionary after the null check, so a later step
        	// reading DeliveryNote can rely on it being set.
        	dict.put(IO_DELIVERYNOTE_NAME, deliveryNote);
        	
        	return PIPELET_NEXT;
    }
}
