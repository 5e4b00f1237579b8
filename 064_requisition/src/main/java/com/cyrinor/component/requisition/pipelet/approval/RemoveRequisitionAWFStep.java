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
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFStep;

/**
 * <p><strong>Description:</strong><br>
 * This pipelet is used to remove an Active Workflow Definition sequence step.</p>
 * <p><strong>Input Dictionary Parameters:</strong></p>
 * <ul><li>AWFStep: Active Workflow Definition sequence step to be removed</li>
 * </ul>
 * <p><strong>Output Dictionary Parameters:</strong><br>
 * <em>none</em></p>
 * 
 */
public class RemoveRequisitionAWFStep extends Pipelet {
    /**
     * Mandatory input parameter "AWFStep".
     */
    public static final String IO_AWFSTEP_NAME = "AWFStep";
    
    /**
     * Intialization of this pipelet.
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
     * Removes the step from workflow definition.
     * 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(
     *          com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     * @param pdict Pipeline dictionary, where the workflow definition sequence
     * step can be found.
     * @return PIPELET_NEXT
     * @throws PipeletExecutionException In case of the step or the manager is
     * not available
     * @throws SystemException In case of a system error
     */
    public int execute(PipelineDictionary pdict)
                throws PipeletExecutionException, SystemException {
        
        // A value of another type under AWFStep fails this cast with ClassCastException, not the
        // mandatory-parameter error.
        RequisitionAWFStep aWFStep = (RequisitionAWFStep)pdict.get(IO_AWFSTEP_NAME);
        if (aWFStep == null) {
            throw new PipeletExecutionException("Mandatory input parameter '" +
                                                IO_AWFSTEP_NAME + "' not " +
                                                "available in pipeline " +
                                                "dictionary.");
        }
        
        // The lookup happens only after the step is known to be present.
        RequisitionAWFMgr mgr = (RequisitionAWFMgr)NamingMgr.getInstance().
                lookupManager(RequisitionAWFMgr.class.getName());
        if (mgr == null) {
            throw new PipeletExecutionException("RequisitionAWFMgr not found.");
        }
        
        try {
            // A failed removal is logged and swallowed; callers always get PIPELET_NEXT.
            mgr.removeAWFStep(aWFStep);
        }
        catch (RemoveException rex) {
            Logger.log(LogScope.ERROR, "requisition", this,
                       "requisition.Exception", rex);
        }
        
        return PIPELET_NEXT;
    }
}
