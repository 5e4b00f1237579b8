package com.cyrinor.component.requisition.pipelet.approval;

import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFSequence;

/**
 * <p><strong>Description:</strong><br>
 * This pipelet is used to remove a Active Workflow Definition sequence.</p>
 * <p><strong>Input Dictionary Parameters:</strong></p>
 * <ul><li>AWFSequence: Active Workflow Definition sequence to be removed</li>
 * </ul>
 * <p><strong>Output Dictionary Parameters:</strong><br>
 * <em>none</em></p>
 *
 */
public class RemoveRequisitionAWFSequence extends Pipelet {
    /**
     * Mandatory input parameter "AWFSequence".
     */
    public static final String IO_AWFSEQUENCE_NAME = "AWFSequence";
    
    /**
     * Intialize this pipelet.
     * 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     * @throws PipelineInitializationException In case of at least one mandatory
     * pipelet configuration parameter was not available or an error during the
     * initialization happened.
     * @throws SystemException In case of managers can't be found
     */
    @Override
    public void init()
                 throws PipelineInitializationException, SystemException {
    }
    
    /**
     * Removes the workflow definition sequence.
     * 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(
     *          com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     * @param pdict Pipeline dictionary, where the workflow definition sequence
     * can be found.
     * @return PIPELET_NEXT
     * @throws PipeletExecutionException In case of the sequence or the manager
     * is not available
     * @throws SystemException In case of a system error
     */
    public int execute(PipelineDictionary pdict)
                throws PipeletExecutionException, SystemException {
        
        // Any object under AWFSequence that is not a RequisitionAWFSequence fails this cast with
        // ClassCastException.
        RequisitionAWFSequence awfSequence = (RequisitionAWFSequence)
                pdict.get(IO_AWFSEQUENCE_NAME);
        if (awfSequence == null) {
            throw new PipeletExecutionException("Mandatory input parameter '" +
                                                IO_AWFSEQUENCE_NAME + "' not " +
                                                "available in pipeline " +
                                                "dictionary.");
        }
        
        // The manager is looked up on each call and only after the input has been validated.
        RequisitionAWFMgr mgr = (RequisitionAWFMgr)NamingMgr.getInstance().
                lookupManager(RequisitionAWFMgr.class.getName());
        if (mgr == null) {
            throw new PipeletExecutionException("RequisitionAWFMgr not found.");
        }
        
        try {
            // A RemoveException is logged at ERROR level and not rethrown, so the pipeline
            // continues on PIPELET_NEXT after a failed removal.
            mgr.removeAWFSequence(awfSequence);
        }
        catch (RemoveException rex) {
            Logger.log(LogScope.ERROR, "requisition", this,
                       "requisition.Exception", rex);
        }
        
        return PIPELET_NEXT;
    }
}
