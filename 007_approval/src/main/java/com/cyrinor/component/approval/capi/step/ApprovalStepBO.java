package com.cyrinor.component.approval.capi.step;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;
import java.util.Date;
import java.util.Optional;

/**
 * The ApprovalStepBO represents a single step that needs to be done to approve
 * a specific BusinessObject.
 */
public interface ApprovalStepBO extends BusinessObject
{
    /**
     * The identifier of the ApprovalStepBO which connects this step with a
     * specific approval item ID.
     *
     * @return ID of the approval item.
     */
    public String getApprovalItemID();

    /**
     * This method checks whether the userBO given as a parameter is allowed to
     * change the status of the ApprovalStepBO.
     *
     * @param userBO the userBO which has to be checked.
     * @return true, if the userBO is allowed to change this step status.
     * Otherwise false.
     */
    boolean canBeChangedBy(UserBO userBO);

    /**
     * The current status of the ApprovalStepBO.
     *
     * @return the status value of the ApprovalStepBO.
     */
    ApprovalStepStatus getStatus();

    /**
     * Optional ID of the user that approved/rejected the ApprovalStepBO.
     *
     * @return Optional with the approver ID or empty Optional
     */
    public Optional<String> getApprover();

    /**
     * Date when the stepBO has been set to approved or rejected.
     *
     * @return an Optional with the approval/rejection date or an empty Optional
     */
    public Optional<Date> getApprovalDate();

    /**
     * Date the stepBO was created
     *
     * @return the creation date
     */
    public Date getCreationDate();

    /**
     * Optional comment to describe the comment from the userBO.
     *
     * @return an Optional with a string comment or an empty Optional
     */
    public Optional<String> getComment();

    /**
     * List of ApprovalRequiredRules that was responsible for creating this
     * stepBO.
     *
     * @return the list of approval rule IDs
     */
    public Collection<String> getApprovalRequiredRuleIDs();

    /**
     * Ends the step with the given status, approver and comment.
     */
    public void end(ApprovalStepStatus value, String approver, String comment);


}
