package com.cyrinor.component.marketing.capi.promotion.assignment.customer;

import com.cyrinor.component.customer.capi.BusinessObjectCustomerAssignmentExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.promotion.capi.PromotionBO;

public interface PromotionBOCustomerAssignmentExtension extends
                BusinessObjectCustomerAssignmentExtension<PromotionBO>
{

    /**
     * Identifier of this customer extension of a PromotionBO. Changing the value changes the ID
     * seen by every caller that uses this constant.
     */
    public static final String EXTENSION_ID = "Customer";

    /**
     * Returns if the Promotion is associated with the CustomerBO, directly or
     * indirectly through customer roles.
     * 
     * @param customerBO the customer to check
     * @return true if assigned, otherwise, false.
     */
    boolean isCustomerBOAssigned(CustomerBO customerBO);

}
