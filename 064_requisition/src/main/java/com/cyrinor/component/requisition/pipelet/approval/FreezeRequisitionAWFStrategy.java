/*
 * Takes an approval strategy and a requisition basket from the dictionary and has the strategy
 * make its workflow definitions private for that requisition. Both inputs are mandatory. A
 * creation failure inside the strategy is logged and sent to the error exit.
 */
package com.cyrinor.component.requisition.pipelet.approval;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.approval.capi.ApprovalStrategy;
import com.cyrinor.component.requisition.internal.approval.RequisitionApprovalStrategy;

/**
 * Calls internal method 'makeAWFDefinitionsPrivate' of {@link RequisitionApprovalStrategy} object
 * 
 */
public class FreezeRequisitionAWFStrategy extends Pipelet
{
    /**
     * {@link ApprovalStrategy} object<br>
     * (<i>input parameter - mandatory</i>)
     */
    public static final String IO_APPROVALSTRATEGY_NAME = "ApprovalStrategy";

    /**
     * {@link Basket} object, used to freeze the definitions<br>
     * (<i>input parameter - mandatory</i>)
     */
    public static final String IO_REQUISITION_NAME = "Requisition";

    /**
     * Creates a new instance of class FreezeRequisitionAWFStrategy
     */
    public FreezeRequisitionAWFStrategy()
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
        ApprovalStrategy approvalStrategy = (ApprovalStrategy) dict.get(IO_APPROVALSTRATEGY_NAME);
        // The strategy is checked before the requisition, so when both are missing the error names
        // ApprovalStrategy.
        if ( approvalStrategy == null )
            {
                throw new PipeletExecutionException(
                                "Mandatory input parameter '" + IO_APPROVALSTRATEGY_NAME + "' not available in pipeline dictionary.");
            }

        Basket requisition = (Basket) dict.get(IO_REQUISITION_NAME);
        if ( requisition == null )
            {
                throw new PipeletExecutionException(
                                "Mandatory input parameter '" + IO_REQUISITION_NAME + "' not available in pipeline dictionary.");
            }

        // Execute
        RequisitionApprovalStrategy s = (RequisitionApprovalStrategy) approvalStrategy;
        // Just before this, the strategy is cast to RequisitionApprovalStrategy, so it must be
        // that class or a subclass, such as the one built by CreateRequisitionAWFStrategy. Any
        // other ApprovalStrategy implementation fails with a ClassCastException instead of an exit
        // code.
        try
            {
                s.makeAWFDefinitionsPrivate(requisition);
            }
        catch ( CreateException ex )
            {
                // The whole exception is logged at warn level, and PIPELET_ERROR lets the pipeline
                // branch to its error handling.
                Logger.log(LogScope.WARN, "requisition", this, "requisition.Exception", ex);
                return PIPELET_ERROR;
            }

        // Reached only when the definitions were made private without a CreateException.
        return PIPELET_NEXT;
    }
}
