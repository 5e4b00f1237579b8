/*
 * Filters a pageable of baskets so that cost center baskets in one particular status stay only for
 * users who approve them. It puts the survivors back under the same dictionary key with the
 * original page size. Each basket is loaded as a business object through the repository, and its
 * cost center extension decides whether it is kept. Iterating consumes the input pageable.
 */
package com.cyrinor.component.costcenter.pipelet.approval;

import com.cyrinor.beehive.bts.internal.orderprocess.basket.BasketPO;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketBORepository;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.costcenter.capi.basket.BasketBOCostCenterExtension;
import com.cyrinor.component.foundation.capi.paging.PagingHelper;
import com.cyrinor.component.user.capi.UserBO;

import java.util.ArrayList;
import java.util.List;

public class FilterBasketBOsByCostCenterApprover extends Pipelet
{
    /**
     * Dictionary key for the basket repository; it is public while the other keys are private.
     */
    public static final String DN_BASKET_BOREPOSITORY = "BasketBORepository";

    private static final String DN_BASKET_POS = "BasketPOs";
    private static final String DN_USER_BO = "UserBO";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        PageableIterator<BasketPO> baskets = (PageableIterator<BasketPO>) dict.getRequired(DN_BASKET_POS);
        BasketBORepository basketBORepository = (BasketBORepository) dict.getRequired(DN_BASKET_BOREPOSITORY);

        // The page size is read before iterating so that the rebuilt pageable pages the filtered
        // list the same way.
        int oldPageSize = baskets.getPageSize();
        UserBO userBO = (UserBO) dict.getRequired(DN_USER_BO);
        List<BasketBO> result = new ArrayList<>();

        while (baskets.hasNext())
        {
            BasketPO basketPO = baskets.next();
            BasketBO basketBO = basketBORepository.getBasketBO(basketPO.getUUID());
            BasketBOCostCenterExtension ccExtension = (BasketBOCostCenterExtension) basketBO.getExtension("BasketBOCostCenterExtension");
            // A basket with no extension or no cost center falls to the else branch and is always
            // kept.
            CostCenterBO costCenter = ccExtension != null ? ccExtension.getCostCenterBO() : null;

            // cost center baskets in status 15 are only kept if the user is an approver of a required approval
            if (ccExtension != null && costCenter != null && basketPO.getStatus() == 15)
            {
                // A status-15 cost center basket survives only when approval is required and the
                // user is an approver; for example, if approval is not required, the basket is
                // dropped.
                if (ccExtension.isCostCenterApprovalRequired())
                {
                    if (costCenter.isApprover(userBO))
                    {
                        result.add(basketBO);
                    }
                }
            }
            else
            {
                // This keeps baskets in any other status and baskets with no cost center.
                result.add(basketBO);
            }
        }

        // For example, a page size of 10 with 3 kept baskets yields a single page of 3.
        PageableIterator<BasketPO> pageable = PagingHelper.createPageable(result, oldPageSize);

        // This replaces the input under the same key, so later steps see only the filtered
        // baskets.
        dict.put(DN_BASKET_POS, pageable);
        return PIPELET_NEXT;
    }
}
