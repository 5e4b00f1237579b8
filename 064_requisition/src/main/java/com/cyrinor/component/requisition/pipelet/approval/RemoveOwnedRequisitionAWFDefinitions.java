package com.cyrinor.component.requisition.pipelet.approval;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr;

/**
 * <p><strong>Description:</strong><br>
 * This pipelet is used to remove ActiveWorkflow Definitions.</p>
 * <p><strong>Input Dictionary Parameters:</strong></p>
 * <ul><li>AWFOwner: Owner of the Active Workflow Definitions to be removed
 * </li></ul>
 * <p><strong>Output Dictionary Parameters:</strong><br>
 * <em>none</em></p>
 *
 */
public class RemoveOwnedRequisitionAWFDefinitions extends Pipelet {
    /**
     * Mandatory input parameter "AWFOwner".
     */
    public static final String IO_AWFOWNER_NAME = "AWFOwner";

    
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
     * Removes all Active Workflow Definitions of the owner.
     * 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(
     *          com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     * @param pdict Pipeline dictionary, where the owner of the workflow
     * definitions can be found.
     * @return PIPELET_NEXT
     * @throws PipeletExecutionException In case of the owner can't be
     * found or the manager can't be found.
     * @throws SystemException In case of a system error
     */
    public int execute(PipelineDictionary pdict)
                throws PipeletExecutionException, SystemException {
        // The owner is read as a PersistentObject; any other type in the dictionary makes this
        // cast throw ClassCastException rather than the parameter error.
        PersistentObject awfOwner = (PersistentObject)pdict.get(IO_AWFOWNER_NAME);
        if (awfOwner == null) {
            throw new PipeletExecutionException("Mandatory input parameter '" +
                                                IO_AWFOWNER_NAME + "' not " +
                                                "available in pipeline " +
                                                "dictionary.");
        }
        
        // The owner is validated first, so a missing owner is reported even if the manager is
        // unavailable too.
        RequisitionAWFMgr mgr = (RequisitionAWFMgr)NamingMgr.getInstance().
                lookupManager(RequisitionAWFMgr.class.getName());
        if (mgr == null) {
            throw new PipeletExecutionException("RequisitionAWFMgr not found.");
        }
        
        // No RemoveException is caught here, unlike the other removal pipelets; whatever
        // removeAWFDefinitions throws goes straight to the pipeline.
        mgr.removeAWFDefinitions(awfOwner);
        
        return PIPELET_NEXT;
    }
}
