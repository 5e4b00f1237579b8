package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.marketing.capi.code.PromotionCode;

import java.util.Iterator;

/**
 * Adds an order to a promotion code.
 */
public class AddOrderToPromotionCode extends Pipelet
{
    /**
     * The key for the input parameter promotionCode
     */
    public static final String DN_PROMOTION_CODE = "PromotionCode";

    /**
     * The key for the input parameter order
     */
    public static final String DN_ORDER = "Order";

    /**
     * The key for the input parameter user groups
     */
    public static final String DN_CURRENT_USER_USER_GROUPS = "CurrentUserUserGroups";
    
    /**
     * The key for the input parameter softAssign.
     */
    public static final String DN_SOFT_ASSIGN = "SoftAssign";

    /**
     * Adds an order to a promotion code.
     * <p>
     * Input parameters:
     * <ul>
     * <li><b>Order</b> - the order to add to the promotion code.</li>
     * <li><b>PromotionCode</b> - the promotion code.</li>
     * <li><b>CurrentUserUserGroups</b> - the user groups of the current user.</li>
     * <li><b>SoftAssign</b> - True indicates that the number of redemptions is not incremented.</li>
     * </ul>
     *
     * @param pdict the arguments of the pipelet.
     * @return <ul>
     *         <li>1 - if order successfully added to the promotion code and redemption number incremented if needed.</li>
     *         </ul> .
     * @throws PipeletExecutionException if a mandatory parameter is missing
     */
    @SuppressWarnings("unchecked")
    public int execute(PipelineDictionary pdict) throws PipeletExecutionException
    {
        // Input parameters
        Iterator<UserGroup> userGroups = (Iterator<UserGroup>) pdict.getRequired(DN_CURRENT_USER_USER_GROUPS);

        // getRequired fails for a missing order before the code is changed, so no partial
        // assignment happens.
        Order order = (Order) pdict.getRequired(DN_ORDER);

        // Promotion Code
        PromotionCode promotionCode = (PromotionCode) pdict.getRequired(DN_PROMOTION_CODE);
        
        // An absent SoftAssign counts as false, so redemptions are counted by default.
        Boolean softAssign = (Boolean) pdict.getOptional(DN_SOFT_ASSIGN);
        if(softAssign == null){
        	softAssign = Boolean.FALSE;
        }
        
        // The order is attached first so that getOrderCount below already includes it; the reuse
        // check depends on this order of steps.
        promotionCode.addToOrder(order);
    
        // mark the code as used once the allowed number of reuses is reached
        if ((promotionCode.getPromotionCodeGroup().getNumberOfReuses() != 0) && (promotionCode.getOrderCount() >= promotionCode.getPromotionCodeGroup().getNumberOfReuses()))
        {
            // A reuse limit of zero means unlimited, so status 1 is only set when a limit exists.
            // With a limit of 3, the third attached order sets the status.
            promotionCode.setStatus(1);
        }
        
        // Redemptions are counted per user group only for groups that do not use promotion target
        // groups, and never on a soft assign, even though the order was attached above.
        if (!softAssign && !promotionCode.getPromotionCodeGroup().isUsePromotionTargetGroups())
        {
            // The iterator is consumed here; it is read only on this branch.
            promotionCode.getPromotionCodeGroup().incrementNumberOfRedemptions(userGroups);
        }
        return 1;
    }
}
