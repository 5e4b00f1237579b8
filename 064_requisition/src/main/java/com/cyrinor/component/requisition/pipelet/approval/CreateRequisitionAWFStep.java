/*
 * Takes an approval workflow sequence from the pipeline dictionary, asks the requisition AWF
 * manager to create a new step for it, and puts that step back into the dictionary under AWFStep.
 * A missing sequence or manager aborts the pipeline with an exception. A failed creation is logged
 * and reported through the error exit instead.
 */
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
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFSequence;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFStep;

/**
 * Creates a {@link RequisitionAWFStep} and attaches it to an existing {@link RequisitionAWFSequence}.
 * 
 */
public class CreateRequisitionAWFStep extends Pipelet
{
    /**
     * {@link RequisitionAWFSequence} attaching the new requisition AWF step<br>
     *  (<i>input parameter - mandatory</i>)
     */
    public static final String IO_AWFSEQUENCE_NAME = "AWFSequence";

    /**
     * Created requisition AWF step<br>
     * (<i>output parameter</i>)
     */
    public static final String IO_AWFSTEP_NAME = "AWFStep";

    /**
     * Creates an new instance of class CreateRequisitionAWFStep
     */
    public CreateRequisitionAWFStep()
    {
        super();
    }

    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    public void init() throws PipelineInitializationException, SystemException
    {
    }

    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // Input parameters
        RequisitionAWFSequence aWFSequence = (RequisitionAWFSequence) dict.get(IO_AWFSEQUENCE_NAME);
        // The sequence is mandatory, and a null here stops the pipeline with an exception rather
        // than taking the error exit.
        if ( aWFSequence == null )
            {
                throw new PipeletExecutionException(
                                "Mandatory input parameter '" + IO_AWFSEQUENCE_NAME + "' not available in pipeline dictionary.");
            }


        // Manager lookup
        RequisitionAWFMgr mgr = (RequisitionAWFMgr) NamingMgr.getInstance().lookupManager(
                        "com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr");
        // The manager is found by its interface name through the naming service. If nothing is
        // registered under that name the pipelet cannot go on, so it throws.
        if ( mgr == null )
            {
                throw new PipeletExecutionException("RequisitionAWFMgr not found.");
            }

        // Execute
        try
            {
                // The manager creates the step and attaches it to the given sequence. The output
                // is stored only when creation succeeds.
                RequisitionAWFStep r = mgr.createAWFStep(aWFSequence);
                dict.put(IO_AWFSTEP_NAME, r);
            }
        catch ( CreateException ex )
            {
                // A CreateException is not rethrown; only its message is logged at debug level.
                // The pipelet then returns PIPELET_ERROR, so the pipeline follows its error branch
                // with no AWFStep in the dictionary.
                Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Info", ex
                                .getMessage());
                return PIPELET_ERROR;
            }

        // Reached only after the new step has been stored.
        return PIPELET_NEXT;
    }
}
