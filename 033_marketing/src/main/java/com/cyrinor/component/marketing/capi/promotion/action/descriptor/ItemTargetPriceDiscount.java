package com.cyrinor.component.marketing.capi.promotion.action.descriptor;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.marketing.capi.promotion.action.executor.PromotionActionExecutor;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.marketing.internal.promotion.action.executor.ItemTargetPriceActionExecutor;

/**
 * discount on a product line items to achieve a target price.
 * 
 * 
 */

public class ItemTargetPriceDiscount extends ItemDiscount
{

    public static final String ID = "ItemTargetPriceDiscount";

    /**
     * Constructor that takes the actionName and the getActionType
     */
    public ItemTargetPriceDiscount()
    {
        super(ID, ACTION_TYPE.Item);
        configTemplate = "inc/action/ItemTargetPriceDiscount";
        configErrorTemplate = "inc/action/ItemTargetPriceDiscountError";
        itemDiscountTemplate = "inc/action/ItemDiscount";
        itemDiscountErrorTemplate = "inc/action/ItemDiscountError";
        conditionalDiscountTemplate = "inc/action/ConditionalDiscount";
        conditionalDiscountErrorTemplate = "inc/action/ConditionalDiscountError";
        promotionActionTemplate = "inc/action/PromotionActionDiscount";
        promotionActionErrorTemplate = "inc/action/PromotionActionDiscountError";
        displayTemplate = "inc/action/DisplayItemTargetPriceDiscount";
        inclusionsExclusions = false;
        // The conditional, item and target price parameters are all registered through the
        // override chain.
        addActionParameters();
    }

    /** The FN_ITEM_TARGET_PRICE target price parameter name */
    public static final String FN_ITEM_TARGET_PRICE = "TargetPrice";

    /**
     * Method addActionParameters.
     */
    @Override
    protected void addActionParameters()
    {
        super.addActionParameters();

        // The target price is required and at least zero; zero makes the items free.
        addMoneyParameter(FN_ITEM_TARGET_PRICE, null, null, 0d, Double.MAX_VALUE, true,
                        "condition.error.MoneyCondition.NotLessThanZero.Money");
    }

    /**
     * Method getExecutor.
     * 
     * @return PromotionActionExecutor
     * @see com.cyrinor.component.marketing.capi.promotion.action.descriptor.PromotionActionDescriptor#getExecutor(RebateActionPO)
     */
    @Override
    public PromotionActionExecutor getExecutor(RebateActionPO action)
    {
        // Created with new and no member injection.
        return new ItemTargetPriceActionExecutor(action);
    }

    /**
     * static method to get the target price.
     * 
     * @return Money Getter for the targetPrice value.
     * @param action a descriptor action
     */
    public static Money getTargetPrice(Action action)
    {
        return action.getMoney(FN_ITEM_TARGET_PRICE);
    }

    /**
     * Checks if the passed business object is configurable for this action descriptor.
     * 
     * @param contextObject the object to be checked
     * @return <b>true</b> if the object is configurable, otherwise <b>false</b>
     * @see com.cyrinor.component.foundation.capi.action.ActionDescriptor#isConfigurable(java.lang.Object)
     */
    public boolean isConfigurable(Object contextObject)
    {
        boolean result = false;
        Rebate rebate = null;
        if (contextObject != null)
        {
            if (contextObject instanceof Rebate)
            {
                rebate = (Rebate)contextObject;
                // Without the promotion's currency the target price cannot be given, so this
                // returns false.
                result = rebate.getPromotion() != null && rebate.getPromotion().getCurrency() != null;
            }
        }
        return result;
    }
}
