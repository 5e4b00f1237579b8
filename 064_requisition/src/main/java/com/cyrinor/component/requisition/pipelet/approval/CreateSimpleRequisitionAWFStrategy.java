package com.cyrinor.component.requisition.pipelet.approval;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.internal.approval.RequisitionSimpleApprovalStrategy;

/**
 * Creates an {@link RequisitionSimpleApprovalStrategy} out of a domain
 */
public class CreateSimpleRequisitionAWFStrategy extends Pipelet
{
    /**
     * {@link Domain} of the requisition, default<br>
     * (<i>input parameter - mandatory</i>)
     */
    public static final String IO_DOMAIN_NAME = "Domain";

    /**
     * {@link Domain} of the requisition, optional<br>
     * (<i>input parameter - optional</i>)
     */
    public static final String IO_REQUISITIONDOMAIN_NAME = "RequisitionDomain";

    /**
     * {@link RequisitionSimpleApprovalStrategy} matching the requisition<br>
     * (<i>output parameter</i>)
     */
    public static final String IO_APPROVALSTRATEGY_NAME = "ApprovalStrategy";

    /**
     * Creates a new instance of class CreateSimpleRequisitionAWFStrategy
     */
    public CreateSimpleRequisitionAWFStrategy()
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
        Domain domain = (Domain) dict.get(IO_REQUISITIONDOMAIN_NAME);
        // The requisition domain takes precedence. The general domain is used only when no
        // requisition domain is present, and an error is raised only if both are missing.
        if ( domain == null )
            {
                domain = (Domain) dict.get(IO_DOMAIN_NAME);
                if ( domain == null )
                    {
                        throw new PipeletExecutionException(
                                        "Mandatory input parameter '" + IO_DOMAIN_NAME + "' not available in pipeline dictionary.");
                    }
            }

        // Execute
        dict.put(IO_APPROVALSTRATEGY_NAME, new RequisitionSimpleApprovalStrategy(domain));

        return PIPELET_NEXT;
    }
}
