/*
 * Fetches a requisition approval workflow definition by UUID through the requisition approval
 * manager and stores it in the dictionary. The UUID is mandatory and a missing manager throws. An
 * unknown UUID returns the error exit and writes no output.
 */
package com.cyrinor.component.requisition.pipelet.approval;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFDefinition;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr;

/**
 * Pipelet to get the RequisitionAWFDefinition with the given UUID.
 * If no {@link RequisitionAWFDefinition} with the given UUID is found, the
 * pipelet returns on its error exit.
 */
public class GetRequisitionAWFDefinitonByUUID extends Pipelet
{
    /**
     * Input parameter name: AWFDefinitionUUID
     */
    public static final String IO_AWFDEFINITIONUUID_NAME = "AWFDefinitionUUID";

    /**
     * Output parameter: AWFDefinition
     */
    public static final String IO_AWFDEFINITION_NAME = "AWFDefinition";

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
        // A non-String value fails at the cast with ClassCastException before the null check runs.
        String aWFDefinitionUUID = (String)dict.get(IO_AWFDEFINITIONUUID_NAME);
        if (aWFDefinitionUUID == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_AWFDEFINITIONUUID_NAME + "' not available in pipeline dictionary.");
        }

        RequisitionAWFMgr mgr = (RequisitionAWFMgr)NamingMgr.getInstance().lookupManager( "com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr" );
        if (mgr == null)
        {
            throw new PipeletExecutionException("RequisitionAWFMgr not found.");
        }
        
        // Unlike the ID-based pipelet, no domain is passed, so the UUID alone must identify the
        // definition.
        RequisitionAWFDefinition aWFDefinition = mgr.getAWFDefinitionByUUID(aWFDefinitionUUID);
        if (aWFDefinition == null)
        {
            // Nothing is put into the dictionary here, so a stale AWFDefinition entry from earlier
            // in the pipeline is not cleared.
            return PIPELET_ERROR;
        }
        
        // The output key is the same one the ID-based lookup uses, so either pipelet can feed
        // GetSortedRequisitionAWFSequences.
        dict.put(IO_AWFDEFINITION_NAME, aWFDefinition);
        return PIPELET_NEXT;
    }
}
