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
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFDefinition;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr;

/**
 * <p><strong>Description:</strong><br>
 * This pipelet is used to remove an Active Workflow Definition.</p>
 * <p><strong>Input Dictionary Parameters:</strong></p>
 * <ul><li>AWFDefinition: Active Workflow Definition to be removes</li></ul>
 * <p><strong>Output Dictionary Parameters:</strong><br>
 * <em>none</em></p>
 *
 */
public class RemoveRequisitionAWFDefinition extends Pipelet {
    /**
     * Mandatory input parameter "AWFDefinition".
     */
    public static final String IO_AWFDEFINITION_NAME = "AWFDefinition";

    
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
     * Removes the Active Workflow Definition.
     * 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(
     *          com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     * @param pdict Pipeline dictionary, where the workflow definition can be
     * found.
     * @return PIPELET_NEXT
     * @throws PipeletExecutionException In case of the workflow definition can't
     * be found or the manager can't be found.
     * @throws SystemException In case of a system error
     */
    public int execute(PipelineDictionary pdict)
                throws PipeletExecutionException, SystemException {
        
        // The cast requires a RequisitionAWFDefinition; an object of another type throws
        // ClassCastException instead of the mandatory-parameter error.
        RequisitionAWFDefinition awfDefinition =
                (RequisitionAWFDefinition)pdict.get(IO_AWFDEFINITION_NAME);
        if (awfDefinition == null) {
            throw new PipeletExecutionException("Mandatory input parameter '" +
                                                IO_AWFDEFINITION_NAME + "' not " +
                                                "available in pipeline " +
                                                "dictionary.");
        }
        
        // The manager is looked up on every execute call rather than cached in init.
        RequisitionAWFMgr mgr = (RequisitionAWFMgr)NamingMgr.getInstance().
                lookupManager(RequisitionAWFMgr.class.getName());
        if (mgr == null) {
            throw new PipeletExecutionException("RequisitionAWFMgr not found.");
        }
        
        try {
            // A RemoveException is logged and swallowed, so the pipelet returns PIPELET_NEXT
            // whether or not the definition was removed.
            mgr.removeAWFDefinition(awfDefinition);
        }
        catch (RemoveException rex) {
            Logger.log(LogScope.ERROR, "requisition", this,
                       "requisition.Exception", rex);
        }
        
        return PIPELET_NEXT;
    }
}
