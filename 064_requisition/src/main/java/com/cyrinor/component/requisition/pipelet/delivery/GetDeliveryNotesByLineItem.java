/*
 * Fetches the delivery notes the DeliveryMgr returns for a product line item and exposes them as
 * an Iterator under "DeliveryNotes". The manager is looked up once in init and stored in mgr,
 * which execute relies on. A missing line item throws. Once the line item is present, whatever the
 * manager returns is stored as is and the pipelet returns PIPELET_NEXT.
 */
package com.cyrinor.component.requisition.pipelet.delivery;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.capi.delivery.DeliveryMgr;

import java.util.Iterator;

public class GetDeliveryNotesByLineItem extends Pipelet
{
    public static final String IO_LINEITEM_NAME = "LineItem";
    public static final String IO_DELIVERYNOTES_NAME = "DeliveryNotes";
    DeliveryMgr mgr = null; 

    public void init() throws PipelineInitializationException, SystemException
    {
        // get the manager instance.
        NamingMgr namingMgr = NamingMgr.getInstance();
        if (namingMgr == null)
        {
            throw new PipelineInitializationException("NamingMgr not found.");
        }
        // Resolved by the manager interface's class name; a null result fails initialization
        // rather than the first execute.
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
        ProductLineItem lineItem = (ProductLineItem)dict.get(IO_LINEITEM_NAME);
        if (lineItem == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '"
                                                + IO_LINEITEM_NAME
                                                + "' not available in pipeline dictionary.");
        }

      	// The Iterator is put into the dictionary unconsumed. A later step that walks it uses it
      	// up, so it can be read only once unless fetched again.
      	Iterator iterator = mgr.getDeliveryNotes(lineItem);
        	
        	Logger.log(LogScope.DEBUG,"requisition",this,"requisition.Info","DeliveryNotes Iterator successfully generated!");
        	dict.put(IO_DELIVERYNOTES_NAME, iterator);
        	
        	return PIPELET_NEXT;
    	
    }
    
}
