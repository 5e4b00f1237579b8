/*
 * Deletes the delivery note found under "DeliveryNote" in the pipeline dictionary through the
 * DeliveryMgr. init fetches the manager once and keeps it in mgr for every execute call. A missing
 * note throws PipeletExecutionException. Otherwise the pipelet returns PIPELET_NEXT and writes
 * nothing back to the dictionary.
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

public class RemoveDeliveryNote extends Pipelet
{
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
        // Resolved by the manager interface's class name; a null result fails initialization.
        mgr = (DeliveryMgr)namingMgr.lookupManager(DeliveryMgr.class.getName());;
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
        // The note is read under the same key that CreateDeliveryNote and GetDeliveryNote write,
        // so this step can follow either of them in a pipeline.
        DeliveryNote report = (DeliveryNote)dict.get(IO_DELIVERYNOTE_NAME);
        if (report == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '"
                                                + IO_DELIVERYNOTE_NAME
                                                + "' not available in pipeline dictionary.");
        }
        
        // Any exception from remove propagates out of execute, so the success message is only
        // logged once remove has returned.
        mgr.remove(report);
        Logger.log(LogScope.DEBUG,"requisition",this,"requisition.Debug","Delivery successfully deleted!");
        
            return PIPELET_NEXT;
    }

}
