package com.cyrinor.component.marketing.capi.promotion.action.descriptor;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.action.ActionDescriptor;
import com.cyrinor.component.marketing.capi.rebate.Rebate;

/**
 * discount on a giftwrapping product to achieve a target price.
 * 
 * 
 */

public class GiftWrapTargetPriceDiscount extends PromotionActionDescriptor implements ActionDescriptor
{

    /** The constant which identifies the descriptor globally */
    public static final String ID = "GiftWrapTargetPriceDiscount";

    /**
     * Constructor that takes the action Name and the getActionType
     */
    public GiftWrapTargetPriceDiscount()
    {
        // No addActionParameters call here; only the target price is registered.
        super(ID, ACTION_TYPE.GiftWrap);
        configTemplate = "inc/action/GiftWrapTargetPriceDiscount";
        configErrorTemplate = "inc/action/GiftWrapTargetPriceDiscountError";
        promotionActionTemplate = "inc/action/PromotionActionDiscount";
        promotionActionErrorTemplate = "inc/action/PromotionActionDiscountError";
        displayTemplate = "inc/action/DisplayGiftWrapTargetPriceDiscount";
        inclusionsExclusions = false;
        // The target price is required and may be zero, so a free gift wrap is valid.
        addMoneyParameter(FN_TARGET_PRICE, null, null, 0d, Double.MAX_VALUE, true,
                        "condition.error.MoneyCondition.NotLessThanZero.Money");
    }

    /** The name of the targetPrice parameter */
    public static final String FN_TARGET_PRICE = "TargetPrice";

    /**
     * static method for the targetPrice
     * 
     * @param action The action.
     * @return The target price
     */
    public static Money getTargetPrice(Action action)
    {
        // Reads the key declared below; it is a static constant, so its position in the file does
        // not matter.
        return action.getMoney(FN_TARGET_PRICE);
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
        // Anything that is not a Rebate, including null, cannot be configured.
        boolean result = false;
        Rebate rebate = null;
        if (contextObject != null)
        {
            if (contextObject instanceof Rebate)
            {
                rebate = (Rebate)contextObject;
                // A target price needs a currency, so a promotion without one is refused.
                result = rebate.getPromotion() != null && rebate.getPromotion().getCurrency() != null;
            }
        }
        return result;
    }
}
