/*
 * Resolves one approval workflow sequence from its UUID and exposes it under AWFSequence. It uses
 * the same order as the definition lookups: check the input, resolve the manager, query, then
 * choose the exit. A missing input or manager throws, and a sequence that is not found returns the
 * error exit.
 */
package com.cyrinor.component.requisition.pipelet.approval;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFSequence;

/**
 * Pipelet to get the RequisitionAWFSequence with the given UUID.
 * If no {@link RequisitionAWFSequence} with the given UUID is found, the
 * pipelet returns on its error exit.
 */
public class GetRequisitionAWFSequenceByUUID extends Pipelet
{
    /**
     * Input parameter name: AWFSequenceUUID
     */
    public static final String IO_AWFSEQUENCEUUID_NAME = "AWFSequenceUUID";

    /**
     * Output parameter: AWFSequence
     */
    public static final String IO_AWFSEQUENCE_NAME = "AWFSequence";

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
        // The value must be a String, since the cast fails with ClassCastException on any other
        // type.
        String aWFSequenceUUID = (String)dict.get(IO_AWFSEQUENCEUUID_NAME);
        if (aWFSequenceUUID == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_AWFSEQUENCEUUID_NAME + "' not available in pipeline dictionary.");
        }

        RequisitionAWFMgr mgr = (RequisitionAWFMgr)NamingMgr.getInstance().lookupManager( "com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr" );
        if (mgr == null)
        {
            throw new PipeletExecutionException("RequisitionAWFMgr not found.");
        }
        
        // The sequence is looked up by UUID alone, with no domain or definition as context.
        RequisitionAWFSequence aWFSequence = mgr.getAWFSequenceByUUID(aWFSequenceUUID);
        if (aWFSequence == null)
        {
            // The error exit leaves the dictionary unchanged, so nothing is written under
            // AWFSequence.
            return PIPELET_ERROR;
        }
        
        // AWFSequence is the input name GetSortedRequisitionAWFSteps reads, so the two pipelets
        // chain without remapping.
        dict.put(IO_AWFSEQUENCE_NAME, aWFSequence);
        return PIPELET_NEXT;
    }
}
