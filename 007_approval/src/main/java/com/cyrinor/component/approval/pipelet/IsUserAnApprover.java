/*
 * Sends control to the yes exit when the user is involved as an approver in any approval step of
 * the extension, and to the no exit otherwise.
 */
package com.cyrinor.component.approval.pipelet;

import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.approval.capi.step.ApprovalStepBO;
import com.cyrinor.component.approval.capi.step.ApprovalStepStatus;
import com.cyrinor.component.approval.capi.step.BusinessObjectApprovalStepExtension;
import com.cyrinor.component.user.capi.UserBO;

import javax.annotation.Nonnull;

@PipelineNode
public class IsUserAnApprover
{
    @PipelineNodeOutput
    private Yes yes;
    @PipelineNodeOutput
    private No no;

    @PipelineNodeInput
    public Object check(Input input)
    {
        BusinessObjectApprovalStepExtension<?> approvalStepExtension = input.getBusinessObjectApprovalStepExtension();
        UserBO userBO = input.getUserBO();

        // The stream stops at the first step that matches, and an extension with no steps gives
        // no.
        boolean isApprover = approvalStepExtension.getSteps().stream()
                        .anyMatch(step -> checkUser(step, userBO));

        return isApprover ? yes : no;
    }

    private boolean checkUser(ApprovalStepBO step, UserBO userBO)
    {
        // A step matches if it is still pending and the user may change it, or if its recorded
        // approver equals the user's login whatever its status. So a user who already decided a
        // finished step still counts as an approver.
        return (step.getStatus() == ApprovalStepStatus.PENDING && step.canBeChangedBy(userBO))
                        || step.getApprover().filter(approver -> approver.equals(userBO.getLogin())).isPresent();
    }

    public interface Input
    {
        @Nonnull
        BusinessObjectApprovalStepExtension<?> getBusinessObjectApprovalStepExtension();

        @Nonnull
        UserBO getUserBO();
    }

    public interface Yes
    {
    }

    public interface No
    {
    }
}
