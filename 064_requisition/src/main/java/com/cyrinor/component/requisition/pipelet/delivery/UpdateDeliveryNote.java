/*
 * Applies optional changes to a delivery note taken from the pipeline dictionary by calling its
 * setters directly. The representative, quantity, comment, document number and timestamp are each
 * read under their own key and logged at debug level. Each is set only when present, so an absent
 * entry leaves the current value unchanged. No DeliveryMgr is looked up and nothing is put back
 * into the dictionary, because the changed object is the one the dictionary already holds.
 */
package com.cyrinor.component.requisition.pipelet.delivery;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.requisition.capi.delivery.DeliveryNote;

import java.util.Date;

public class UpdateDeliveryNote extends Pipelet
{
	 public static final String IO_DELIVERYNOTE_NAME = "DeliveryNote";
	 /**
	 * optional parameter
	 */
	 public static final String IO_REPRESENTATIVE_NAME = "Representative";  
	 /**
	 * optional parameter
	 */
	 public static final String IO_QUANTITY_NAME = "Quantity";
	 /**
	 * optional parameter
	 */
	 public static final String IO_COMMENT_NAME = "Comment";
	 /**
	 * optional parameter
	 */
	 public static final String IO_DOCUMENTNO_NAME = "DocumentNo";
	 /**
	 * optional parameter
	 */
	 public static final String DN_TIMESTAMP="Timestamp";
  
    /**
     * Left empty because execute only calls setters on the DeliveryNote it is given and needs no
     * manager.
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        // get the manager instance. Not necessary in case of Update Pipelet
    }

    /**
     * @throws PipeletExecutionException
     * @throws SystemException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        DeliveryNote deliveryNote = (DeliveryNote)dict.get(IO_DELIVERYNOTE_NAME);
        if (deliveryNote == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '"
                                                + IO_DELIVERYNOTE_NAME
                                                + "' not available in pipeline dictionary.");
        }  
        
        User representative = (User)dict.get(IO_REPRESENTATIVE_NAME);
        Quantity quantity = (Quantity)dict.get(IO_QUANTITY_NAME);
        String comment = (String)dict.get(IO_COMMENT_NAME);
        String documentNo = (String)dict.get(IO_DOCUMENTNO_NAME);
        Date timestamp = (Date)dict.get(DN_TIMESTAMP);
        // String concatenation prints null for absent inputs, so these debug lines also show which
        // optional values were missing.
        Logger.log(LogScope.DEBUG,"requisition",this,"requisition.Debug","representative : "+representative);
        Logger.log(LogScope.DEBUG,"requisition",this,"requisition.Debug","quantity : "+quantity);
        Logger.log(LogScope.DEBUG,"requisition",this,"requisition.Debug","comment : "+comment);
        Logger.log(LogScope.DEBUG,"requisition",this,"requisition.Debug","documentNo : "+documentNo);
        Logger.log(LogScope.DEBUG,"requisition",this,"requisition.Debug","timestamp : "+timestamp);
        
        // Null means leave unchanged, so this pipelet cannot clear a field. For example, passing
        // only Comment changes the comment and nothing else.
        if (representative != null){
        	deliveryNote.setRepresentative(representative);
        }
        if (quantity != null){
        	deliveryNote.setQuantity(quantity);
        }
        if (comment != null){
        	deliveryNote.setComment(comment);
        }
        if (documentNo != null){
        	deliveryNote.setDocumentNo(documentNo);
        }
        if (timestamp != null){
        	deliveryNote.setTimestamp(timestamp);
        }

        return PIPELET_NEXT;
    }
    
}
