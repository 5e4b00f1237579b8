/*
 * Takes an approval workflow definition from the dictionary and publishes the manager's sorted
 * iterator over its sequences. The definition and the manager are both mandatory. The pipelet has
 * no error exit, so it always ends with PIPELET_NEXT once these checks pass.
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

import java.util.Iterator;

/**
 * Pipelet to get the sorted RequisitionAWFSequence iterator from a specified {@link RequisitionAWFDefinition
 * RequisitionAWFDefinition}
 */
public class GetSortedRequisitionAWFSequences extends Pipelet
{
    /**
     * Input parameter: AWFDefinition
     */
    public static final String IO_AWFDEFINITION_NAME = "AWFDefinition";

    /**
     * Output parameter: AWFSequences
     */
    public static final String IO_AWFSEQUENCES_NAME = "AWFSequences";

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
        // This reads the same key that the definition lookup pipelets write, so it normally runs
        // after one of them.
        RequisitionAWFDefinition aWFDefinition = (RequisitionAWFDefinition)dict.get(IO_AWFDEFINITION_NAME);
        if (aWFDefinition == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_AWFDEFINITION_NAME + "' not available in pipeline dictionary.");
        }

        // A missing manager throws instead of returning the error exit, which stops the pipeline.
        RequisitionAWFMgr mgr = (RequisitionAWFMgr)NamingMgr.getInstance().lookupManager( "com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr" );
        if (mgr == null)
        {
            throw new PipeletExecutionException("RequisitionAWFMgr not found.");
        }
        
		// The sort order is decided by the manager; the result is stored without a null or empty
		// check.
		Iterator aWFSequences = mgr.getSortedAWFSequences(aWFDefinition);
        // Each pipeline run gets its own iterator, and it can be traversed only once downstream.
        dict.put(IO_AWFSEQUENCES_NAME, aWFSequences);
        
        return PIPELET_NEXT;
    }
}
