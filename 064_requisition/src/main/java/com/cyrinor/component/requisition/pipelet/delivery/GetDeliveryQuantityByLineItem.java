/*
 * Computes how much of a product line item has been delivered by adding up the quantities of its
 * delivery notes. The total is stored as a Quantity under "DeliveredQuantity". init fetches the
 * DeliveryMgr once. execute reads the notes through it, sums them in one pass, and falls back to a
 * zero quantity in the line item's own unit when nothing could be summed.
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
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.requisition.capi.delivery.DeliveryMgr;
import com.cyrinor.component.requisition.capi.delivery.DeliveryNote;

import java.math.BigDecimal;
import java.util.Iterator;

public class GetDeliveryQuantityByLineItem extends Pipelet
{
    public static final String IO_LINEITEM_NAME = "LineItem";
    public static final String IO_DELIVEREDQUANTITY_NAME = "DeliveredQuantity";
    DeliveryMgr mgr = null; 

    public void init() throws PipelineInitializationException, SystemException
    {
        // get the manager instance.
        NamingMgr namingMgr = NamingMgr.getInstance();
        if (namingMgr == null)
        {
            throw new PipelineInitializationException("NamingMgr not found.");
        }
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
        

      	Iterator iterator = mgr.getDeliveryNotes(lineItem);
      	// deliveredSum and unitQuantity stay null until the first usable note, and that null pair
      	// is what later selects the zero fallback.
      	BigDecimal deliveredSum = null;
      	String unitQuantity = null;
      	
      	// sums up the available quantities that share the unit of the first one
      	while (iterator.hasNext()){
      		DeliveryNote dn = (DeliveryNote)iterator.next();
      		Quantity quantity = dn.getQuantity();
      		
      		if (quantity != null){
      			if (quantity.isAvailable()){
      				// The first note with an available quantity fixes the unit, and later notes in
      				// another unit are skipped rather than converted. Example: notes of 5 kg, an
      				// unavailable one, 3 kg and 2 pc give 8 kg.
      				if (unitQuantity == null) {
      					unitQuantity = quantity.getUnit();
      					deliveredSum = quantity.getValue();
      				} else {
      					if (unitQuantity.equals(quantity.getUnit())){
      						deliveredSum = deliveredSum.add(quantity.getValue());
      					}
      					
      				}
      			}
      		}    		
      	}
      	
      	
      	
      	Quantity deliveredQuantity = null;
		// If no note had a non-null, available quantity, for example when the line item has no
		// notes at all, the result is "0" in the unit of the line item's ordered quantity.
		if (deliveredSum != null) {
			deliveredQuantity = new Quantity(deliveredSum, unitQuantity);
		}else{
			deliveredQuantity = new Quantity("0",lineItem.getQuantity().getUnit());
		}
		
		Logger.log(LogScope.DEBUG,"requisition",this,"requisition.Debug","Summe Quantity by LineItem : "+deliveredQuantity);
		
		dict.put(IO_DELIVEREDQUANTITY_NAME, deliveredQuantity);
        
            return PIPELET_NEXT;
    }

}
