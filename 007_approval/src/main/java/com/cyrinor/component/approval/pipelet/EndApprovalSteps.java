/*
 * Ends, in one transaction, each pending approval step of a business object that the given
 * approver is allowed to change, giving it the requested status together with the approver's login
 * and comment. The status comes from the dictionary input first and falls back to the configured
 * node parameter. The output lists the steps that were ended and tells whether they covered all
 * pending steps.
 */
package com.cyrinor.component.approval.pipelet;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeParameter;
import com.cyrinor.component.approval.capi.step.ApprovalStepBO;
import com.cyrinor.component.approval.capi.step.ApprovalStepStatus;
import com.cyrinor.component.approval.capi.step.BusinessObjectApprovalStepExtension;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;
import java.util.EnumSet;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

@PipelineNode(transactional = true)
public class EndApprovalSteps
{
    @PipelineNodeParameter(name = "ApprovalStepStatus")
    private ApprovalStepStatus approvalStepStatus;
    
    @PipelineNodeOutput
    private Next next;

    @PipelineNodeInput
    public Object execute(Input input) throws PipeletExecutionException
    {
        ApprovalStepStatus newStatus = input.getApprovalStepStatus();
        // The input status wins over the configured parameter, and the node fails only when both
        // are null.
        if (newStatus == null)
        {
            newStatus = approvalStepStatus;
            if (newStatus == null)
            {
                throw new PipeletExecutionException("Approval step status is missing as configuration or dictionary value.");
            }
        }

        // Copied into a final local so that the lambda below can use it.
        final ApprovalStepStatus status = newStatus;

        final UserBO approver = input.getApproverBO();
        final String comment = input.getApprovalComment();

        final Collection<ApprovalStepBO> pendingSteps = input.getApprovalStepExtension().getSteps(EnumSet.of(ApprovalStepStatus.PENDING));
        final Collection<ApprovalStepBO> filteredSteps = pendingSteps
                        .stream()
                        .filter(step -> step.canBeChangedBy(approver))
                        .collect(Collectors.toList());
        
        // The flag is true when the approver could change every pending step, which includes
        // having no pending steps. For example, 0 pending and 0 changeable gives true, while 3
        // pending with 2 changeable gives false and only those 2 are ended.
        boolean allStepsEnded = pendingSteps.size() == filteredSteps.size();
        
        // The flag is computed before any step changes, so it describes the pending set as it was
        // read.
        filteredSteps.forEach(step -> step.end(status, approver.getLogin(), comment));
        
        next.setAllStepsEnded(allStepsEnded);
        next.setProcessedSteps(filteredSteps);
        return next;        
    }

    public interface Input
    {
        @Nonnull
        BusinessObjectApprovalStepExtension<? extends BusinessObject> getApprovalStepExtension();

        @Nonnull
        UserBO getApproverBO();

        @Nonnull
        ApprovalStepStatus getApprovalStepStatus();

        String getApprovalComment();
    }
    
    public interface Next
    {
        void setAllStepsEnded(Boolean allStepsEnded);

        void setProcessedSteps(Collection<ApprovalStepBO> processedSteps);
    }
}
