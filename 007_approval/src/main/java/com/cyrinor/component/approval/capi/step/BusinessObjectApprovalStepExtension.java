package com.cyrinor.component.approval.capi.step;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.approval.capi.rule.ApprovalRequiredRule;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;
import java.util.EnumSet;

/**
 * This extension is used to connect a BusinessObject with one or more ApprovalSteps that
 * have to be done to approve the BusinessObject. These ApprovalSteps are identified by
 * their approvalItemID.
 */
public interface BusinessObjectApprovalStepExtension<T extends BusinessObject>
        extends BusinessObjectExtension<T>
{

    /**
     * The ID of the extension.
     */
    String EXTENSION_ID = "ApprovalStep";

    /**
     * Collection of all ApprovalSteps that belong to the BusinessObject.
     *
     * @return a collection of ApprovalStepBOs
     */
    Collection<ApprovalStepBO> getSteps();

    /**
     * Collection of filtered ApprovalSteps that belong to the BusinessObject.
     *
     * @return a collection of ApprovalStepBOs
     */
    Collection<ApprovalStepBO> getSteps(Collection<ApprovalStepStatus> statuses);

    /**
     * Generates all ApprovalSteps which have to be approved to approve the
     * BusinessObject.
     *
     * @param rules ApprovalRequiredRules that need to be fulfilled to create an
     * ApprovalStepBO.
     * @return Returns a collection of ApprovalStepBOs which were created because the
     * ApprovalRequiredRules applied.
     */
    Collection<ApprovalStepBO> createSteps(
            Collection<ApprovalRequiredRule> rules);

    /**
     * Method checks if the given userBO is allowed to change the status of at least one
     * PENDING step of the BusinessObject.
     * @param  userBO  the userBO to be checked for the approver rights
     * @return true if the given userBO is allowed to change any pending stepBO
     *         connected with the given BusinessObject
     */
    default boolean isEligibleApprover(UserBO userBO)
    {
        // Only PENDING steps are considered, so a user who could change only approved or rejected
        // steps is not eligible. If there are no pending steps, anyMatch returns false. The scan
        // stops at the first step the user may change.
        return getSteps(EnumSet.of(ApprovalStepStatus.PENDING)).stream()
                .anyMatch(step -> step.canBeChangedBy(userBO));
    }
}
