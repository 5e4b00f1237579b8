package com.cyrinor.component.approval.capi.rule;

import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.user.capi.UserBO;

/**
 * Rule used by the ApprovalStepProvider to create ApprovalSteps for a
 * businessobject. Implementing and registering a rule makes this rule
 * applicable for every businessobject.
 */
public interface ApprovalRequiredRule
{
    /**
     * Checks if approval is required for the basket. It is up to the
     * implementer to decide which data is used to identify if approval is
     * required.
     *
     * @param user the user the basket belongs to
     * @param basketBO basket that may require approval
     * @return true or false
     */
    boolean isApprovalRequired(UserBO user,BasketBO basketBO);

    /**
     * ID used to identify this rule.
     *
     * @return ID
     */
    default String getID()
    {
        // By default the ID is the fully qualified runtime class name, so two instances of one
        // class share an ID, and renaming or moving the class changes it.
        return this.getClass().getName();
    }

}
