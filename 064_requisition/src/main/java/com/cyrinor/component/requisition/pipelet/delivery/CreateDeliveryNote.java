/*
 * Creates a delivery note for the product line item found under "LineItem" and puts it under
 * "DeliveryNote". The note can optionally be assigned to a representative user. init fetches the
 * DeliveryMgr once into mgr, so it must run before execute. A missing line item throws, but a null
 * result from the manager only returns PIPELET_ERROR.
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
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.requisition.capi.delivery.DeliveryMgr;
import com.cyrinor.component.requisition.capi.delivery.DeliveryNote;

public class CreateDeliveryNote extends Pipelet
{   	
    public static final String IO_LINEITEM_NAME = "LineItem";
    /**
     * optional parameter
     */
    public static final String IO_REPRESENTATIVE_NAME = "Representative";
    public static final String IO_DELIVERYNOTE_NAME = "DeliveryNote";
    
    /**
     * Set by init and shared by every later execute call.
     */
    DeliveryMgr mgr = null;
    
    public void init() throws PipelineInitializationException, SystemException
    {
        // get the manager instance.
        NamingMgr namingMgr = NamingMgr.getInstance();
        if (namingMgr == null)
        {
            throw new PipelineInitializationException("NamingMgr not found.");
        }
        // Resolved by the manager interface's fully qualified class name; a null lookup fails
        // initialization rather than the first execute.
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

        	// Representative is optional, so a null here is a normal case, not an error.
        	User representative = (User)dict.get(IO_REPRESENTATIVE_NAME);
        	DeliveryNote deliveryNote = null;  
        	// Without a representative the one-argument createDeliveryNote is used; otherwise its
        	// ID is logged and the two-argument overload assigns it.
        	if (representative == null){
        		deliveryNote = mgr.createDeliveryNote(lineItem);	
        	} else {
        		Logger.log(LogScope.DEBUG,"requisition",this,"requisition.Debug","representative : "+representative.getID());
        		deliveryNote = mgr.createDeliveryNote(lineItem, representative);	
        	}
        	
        	// Returning PIPELET_ERROR rather than throwing lets the pipeline branch on a failed
        	// creation; nothing is written to the dictionary in that case.
        	if (deliveryNote == null){
        		Logger.log(LogScope.ERROR,"requisition",this,"requisition.Error","DeliveryNote not successfully created");
        		return PIPELET_ERROR;       		
        	}  
        	
        	Logger.log(LogScope.DEBUG,"requisition",this,"requisition.Info","DeliveryNote successfully created!");
        	dict.put(IO_DELIVERYNOTE_NAME, deliveryNote);
        	
        	return PIPELET_NEXT;
    }

}
