/*
 * Resolves one approval workflow step from its UUID and stores it as AWFStep. A missing UUID or
 * manager throws PipeletExecutionException. An unknown UUID is reported through the error exit
 * rather than an exception.
 */
package com.cyrinor.component.requisition.pipelet.approval;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFStep;

/**
 * Pipelet to get the RequisitionAWFStep with the given UUID.
 * If no {@link RequisitionAWFStep} with the given UUID is found, the
 * pipelet returns on its error exit.
 */
public class GetRequisitionAWFStepByUUID extends Pipelet
{
    /**
     * Input parameter name: AWFStepUUID
     */
    public static final String IO_AWFSTEPUUID_NAME = "AWFStepUUID";

    /**
     * Output parameter: AWFStep
     */
    public static final String IO_AWFSTEP_NAME = "AWFStep";

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    public void init() throws PipelineInitializationException, SystemException
    {}

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // A missing value throws at the null check, and a value of the wrong type throws
        // ClassCastException at the cast.
        String aWFStepUUID = (String)dict.get(IO_AWFSTEPUUID_NAME);
        if (aWFStepUUID == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_AWFSTEPUUID_NAME + "' not available in pipeline dictionary.");
        }

        RequisitionAWFMgr mgr = (RequisitionAWFMgr)NamingMgr.getInstance().lookupManager( "com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr" );
        if (mgr == null)
        {
            throw new PipeletExecutionException("RequisitionAWFMgr not found.");
        }
        
        // The lookup uses the UUID only and needs no sequence or domain context.
        RequisitionAWFStep aWFStep = mgr.getAWFStepByUUID(aWFStepUUID);
        if (aWFStep == null)
        {
            // No output is written here, so an AWFStep entry left by an earlier pipelet would
            // still be visible downstream.
            return PIPELET_ERROR;
        }
        
        // The key is the same one MoveRequisitionAWFStep reads, so a found step can be moved by
        // the next pipelet.
        dict.put(IO_AWFSTEP_NAME, aWFStep);
        return PIPELET_NEXT;
    }
}
