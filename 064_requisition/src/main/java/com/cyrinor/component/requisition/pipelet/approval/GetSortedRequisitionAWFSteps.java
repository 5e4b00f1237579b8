/*
 * Takes an approval workflow sequence from the dictionary and publishes the manager's sorted
 * iterator over its steps. The sequence and the manager must both be present or the pipelet
 * throws. No result is treated as an error, so the only exit is PIPELET_NEXT.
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

import java.util.Iterator;

/**
 * Pipelet to get the sorted RequisitionAWFStep iterator from a specified {@link RequisitionAWFSequence
 * RequisitionAWFSequence}
 */
public class GetSortedRequisitionAWFSteps extends Pipelet
{
    /**
     * Input parameter: AWFSequence
     */
    public static final String IO_AWFSEQUENCE_NAME = "AWFSequence";

    /**
     * Output parameter: AWFSteps
     */
    public static final String IO_AWFSTEPS_NAME = "AWFSteps";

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
        // This is the same key GetRequisitionAWFSequenceByUUID writes, so this pipelet usually
        // follows it.
        RequisitionAWFSequence aWFSequence = (RequisitionAWFSequence)dict.get(IO_AWFSEQUENCE_NAME);
        if (aWFSequence == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_AWFSEQUENCE_NAME + "' not available in pipeline dictionary.");
        }

        // The manager is looked up by name on each call, and a null result aborts the run.
        RequisitionAWFMgr mgr = (RequisitionAWFMgr)NamingMgr.getInstance().lookupManager( "com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr" );
        if (mgr == null)
        {
            throw new PipeletExecutionException("RequisitionAWFMgr not found.");
        }
        
		// The manager defines the order; whatever it returns, including null, is put into the
		// dictionary unchanged.
		Iterator aWFSteps = mgr.getSortedAWFSteps(aWFSequence);
        // Consumers read the steps through AWFSteps, and the iterator can be traversed only once.
        dict.put(IO_AWFSTEPS_NAME, aWFSteps);
        
        return PIPELET_NEXT;
    }
}
