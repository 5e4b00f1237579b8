/*
 * Moves one approval workflow step within its ordering by a fixed offset taken from the pipelet
 * configuration. The offset is parsed once in init and reused for every execute call. At run time
 * only the step has to be supplied in the dictionary, and the manager performs the move.
 */
package com.cyrinor.component.requisition.pipelet.approval;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFStep;

public class MoveRequisitionAWFStep extends Pipelet
{
    /**
     * Input parameter name: AWFStep
     */
    public static final String IO_AWFSTEP_NAME = "AWFStep";
    
    /**
     * Configuration parameter: Positions
     */
    private int cfg_positions;
    
    /**
     * Method init
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        // Parsing happens once at initialization, so a bad Positions value stops the pipelet from
        // being set up rather than failing each call.
        try
        {
            // Integer.valueOf does not trim or accept decimals: "-1" parses to -1, while " 2" or
            // "1.5" throws NumberFormatException. A null value also throws NumberFormatException.
            cfg_positions = Integer.valueOf((String) getConfiguration().get("Positions")).intValue();
        }
        catch (java.lang.NumberFormatException ex)
        {
            // The cause is logged before the exception is rethrown, because the new exception does
            // not carry the NumberFormatException.
            Logger.error(this, "Invalid number format", ex);
            throw new PipelineInitializationException("Mandatory attribute 'Positions' is not a valid integer.");
        }
    }
    
    /** 
     * Method execute
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // This reads the key that GetRequisitionAWFStepByUUID writes, so a located step can be
        // passed straight in.
        RequisitionAWFStep aWFStep = (RequisitionAWFStep)dict.get(IO_AWFSTEP_NAME);
        if (aWFStep == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_AWFSTEP_NAME + "' not available in pipeline dictionary.");
        }
        
        RequisitionAWFMgr mgr = (RequisitionAWFMgr)NamingMgr.getInstance().lookupManager( "com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr" );
        if (mgr == null)
        {
            throw new PipeletExecutionException("RequisitionAWFMgr not found.");
        }
        
        // The configured offset is passed as is; what its sign means and how the range is bounded
        // is left to the manager.
        mgr.moveStep(aWFStep, cfg_positions);
        return PIPELET_NEXT;
    }
}
