/*
 * Decides whether a user may approve a subject. It reads the cost center ID stored on the
 * subject's additional-information extension and resolves that ID among the cost centers of the
 * user's own customer. It then asks that cost center whether the user is one of its approvers.
 * Extensions are looked up by string ID and cast to their interfaces.
 */
package com.cyrinor.component.costcenter.internal.rule;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.component.approval.capi.rule.EligibleApproverPredicate;
import com.cyrinor.component.b2b.capi.basket.BasketBOAdditionalInformationExtension;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.costcenter.capi.CustomerBOCostCenterExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.UserBOCustomerExtension;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Objects;

/**
 * Predicate to determine whether a {@link UserBO} is eligible as an approver by a defined cost center.
 *
 */
public class ByCostCenterEligibleApproverPredicate implements EligibleApproverPredicate
{
    /** The unique identifier of the predicate */
    public static final String PREDICATE_ID = "CostCenterEligibleApproverPredicate";

    @Override
    public boolean isEligible(UserBO user, BusinessObject approvalSubject)
    {
        BasketBOAdditionalInformationExtension additionalInfo = (BasketBOAdditionalInformationExtension)approvalSubject
                        .getExtension("BasketBOAdditionalInformationExtension");
        // A subject without the additional-information extension fails here with a
        // NullPointerException instead of being judged not eligible.
        Objects.requireNonNull(additionalInfo);

        UserBOCustomerExtension customerExtension = (UserBOCustomerExtension)user.getExtension("Customer");
        CustomerBO customerBO = customerExtension.getCustomerBO();
        // The lookup goes through the approver's customer rather than the subject's, so only cost
        // centers of the user's own customer can match the ID.
        CustomerBOCostCenterExtension costCenterExtension = (CustomerBOCostCenterExtension)customerBO
                        .getExtension(CustomerBOCostCenterExtension.EXTENSION_ID);
        CostCenterBO costCenter = costCenterExtension.getCostCenterBOByID(additionalInfo.getCostCenter());
        return costCenter.isApprover(user);
    }

    /**
     * The unique identifier of the predicate, which is {@link #PREDICATE_ID}.
     */
    @Override
    public String getID()
    {
        return PREDICATE_ID;
    }
}
