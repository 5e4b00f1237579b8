package com.cyrinor.component.approval.capi.rule;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.component.user.capi.UserBO;

/**
 * Predicate used to determine if the steps of a BusinessObjects were already approved.
 */
public interface EligibleApproverPredicate
{
    /**
     * Is B2BUserBO allowed to change the BusinessObjects approval steps.
     *
     * @return true if B2BUserBO is allowed to approve every step of the BusinessObject
     */
    boolean isEligible(UserBO userBO, BusinessObject businessObject);

    /**
     * ID used to identify this rule.
     *
     * @return ID
     */
    String getID();
}
