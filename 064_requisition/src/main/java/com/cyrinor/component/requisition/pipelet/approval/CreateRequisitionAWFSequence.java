package com.cyrinor.component.requisition.pipelet.approval;

import com.cyrinor.beehive.core.capi.common.CreateException;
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
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFSequence;

/**
 * the pipelet CreateRequisitionAWFSequence creates a new AWFSequence object using the given AWFDefinition and returns it in the
 * output dictionary attribute named "AWFSequence".
 * <p>
 * This pipelet can be used by application developers to create new AWFSequence objects, that are needed to construct
 * new approval workflow definitions.
 * </p>
 * <p>
 * Behavior:
 * <ul>
 * <li>returns PIPELET_NEXT if the AWF Sequence was created successfully</li>
 * <li>returns PIPELET_ERROR if the AWF Sequence could not be created</li>
 * </ul>
 * </p>
 * <p>
 * Applications may extend this Pipelet and override the behaviour on the described return codes.
 * </p>
 * 
 * @see RequisitionAWFMgr
 * @see RequisitionAWFDefinition
 * @see RequisitionAWFSequence
 */
public class CreateRequisitionAWFSequence extends Pipelet
{

     /**
     * the input dictionary parameter name which references the AWFDefinition the new sequence belongs to.
     */
    public static final String IO_AWFDEFINITION_NAME = "AWFDefinition";

    /**
     * the output dictionary parameter name which will reference the new AWFSequence object.
     */
    public static final String IO_AWFSEQUENCE_NAME = "AWFSequence";

    /**
     * does nothing.
     */
    public void init() throws PipelineInitializationException, SystemException
    {
     	// this method is intentionally left empty   	
    }


    /**
     * Creates a new AWFSequence.
     * 
     * @param dict
     *            the pipeline dictionary specifiing the AWFDefinition to which the new Sequence should belong.
     * 
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // read AWFDefinition out of dictionary
        RequisitionAWFDefinition awfDefi = (RequisitionAWFDefinition)dict.get(IO_AWFDEFINITION_NAME);
        
        // check
        if (awfDefi == null)
        {
            // The definition is mandatory because every new sequence is created inside it.
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_AWFDEFINITION_NAME
                            + "' not available in pipeline dictionary.");
        }
        
        // The manager is looked up on each execute instead of being cached in init.
        RequisitionAWFMgr awfMgr = (RequisitionAWFMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr");
        
        if (awfMgr == null)
        {
            throw new PipeletExecutionException("RequisitionAWFMgr not found.");
        }

        try
        {
            // create new sequence
            RequisitionAWFSequence awfSeq = awfMgr.createAWFSequence(awfDefi);
            
            // The output is set only after the create call succeeds.
            dict.put(IO_AWFSEQUENCE_NAME, awfSeq);  
        }
        catch (CreateException e)
        {
            Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Info", e.getMessage());
            // A CreateException is logged at debug level only and turned into PIPELET_ERROR; other
            // exceptions pass up to the caller.
            return PIPELET_ERROR;                
        }
                
        return PIPELET_NEXT;
    }
}
