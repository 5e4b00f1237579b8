/*
 * Narrows a collection of users to those who are not yet approvers of a given cost center and
 * stores them under PossibleApprovers. Each user's cost center extension answers the approver
 * check, and the users for whom it returns false are kept in input order.
 */
package com.cyrinor.component.costcenter.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.costcenter.capi.user.UserBOCostCenterExtension;
import com.cyrinor.component.user.capi.UserBO;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The Class FilterApprovalsByCostCenterBO.
 *
 */
public class FilterApprovalsByCostCenterBO extends Pipelet
{
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        Collection<UserBO> userBOs = (Collection<UserBO>) aPipelineDictionary.getRequired("UserBOs");
        CostCenterBO costCenterBO = (CostCenterBO) aPipelineDictionary.getRequired("CostCenterBO");

        // Despite the variable name, this list collects candidates, meaning the users who fail the
        // approver check; an empty input gives an empty list.
        Collection<UserBO> approverBOs = new ArrayList<UserBO>();

        for (UserBO userBO : userBOs)
        {
            UserBOCostCenterExtension userBOCostCenterExtension = (UserBOCostCenterExtension) userBO
                            .getExtension(UserBOCostCenterExtension.class);
            boolean isApprover = userBOCostCenterExtension.isCostCenterApproverByCostCenterBO(costCenterBO);
            // Only non-approvers are kept: for users A, B and C, where B already approves this
            // cost center, the output is A, C.
            if (!isApprover)
            {
                approverBOs.add(userBO);
            }
        }

        aPipelineDictionary.put("PossibleApprovers", approverBOs);
        return PIPELET_NEXT;
    }
}
