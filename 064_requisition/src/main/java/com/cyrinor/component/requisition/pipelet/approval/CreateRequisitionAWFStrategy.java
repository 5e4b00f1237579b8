package com.cyrinor.component.requisition.pipelet.approval;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.Department;
import com.cyrinor.component.requisition.internal.approval.RequisitionApprovalStrategy;

/**
 * Creates a {@link RequisitionApprovalStrategy} out of the buyer department
 */
public class CreateRequisitionAWFStrategy extends Pipelet
{
    /**
     * {@link Department} of the buyer of the requisition<br>
     * (<i>input parameter - mandatory</i>)
     */
    public static final String IO_BUYERDEPARTMENT_NAME = "BuyerDepartment";

    /**
     * {@link RequisitionApprovalStrategy} matching the requisition<br>
     * (<i>output parameter</i>)
     */
    public static final String IO_APPROVALSTRATEGY_NAME = "ApprovalStrategy";

    /**
     * Creates a new instance of class CreateRequisitionAWFStrategy
     */
    public CreateRequisitionAWFStrategy()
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
        Department buyerDepartment = (Department) dict.get(IO_BUYERDEPARTMENT_NAME);
        // The department is mandatory because the strategy is built from it; a missing department
        // aborts the pipeline.
        if ( buyerDepartment == null )
            {
                throw new PipeletExecutionException(
                                "Mandatory input parameter '" + IO_BUYERDEPARTMENT_NAME + "' not available in pipeline dictionary.");
            }

        // Execute
        dict.put(IO_APPROVALSTRATEGY_NAME, new RequisitionApprovalStrategy(buyerDepartment));

        return PIPELET_NEXT;
    }
}
