package com.cyrinor.component.marketing.capi.promotion.action.descriptor;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.action.ActionDescriptor;
import com.cyrinor.component.marketing.capi.rebate.Rebate;

/**
 * discount in value to a giftwrapping product
 * 
 * 
 */

public class GiftWrapValueOffDiscount extends PromotionActionDescriptor implements ActionDescriptor
{

    /** The constant which identifies the descriptor globally */
    public static final String ID = "GiftWrapValueOffDiscount";

    /**
     * Constructor that takes the action Name and the getActionType
     */
    public GiftWrapValueOffDiscount()
    {
        super(ID, ACTION_TYPE.GiftWrap);
        configTemplate = "inc/action/GiftWrapValueOffDiscount";
        // The error template is the same as the config template, unlike the sibling descriptors,
        // which use an Error template.
        configErrorTemplate = "inc/action/GiftWrapValueOffDiscount";
        promotionActionTemplate = "inc/action/PromotionActionDiscount";
        promotionActionErrorTemplate = "inc/action/PromotionActionDiscountError";
        displayTemplate = "inc/action/DisplayGiftWrapValueOffDiscount";
        inclusionsExclusions = false;
        // Registers the default money parameter, read by getValueOff under the key "Money".
        addMoneyParameter();
    }

    /**
     * static method for the valueOff
     * 
     * @param action the action element
     * @return the value off
     */
    public static Money getValueOff(Action action)
    {
        return action.getMoney("Money");
    }

    /**
     * Checks if the passed business object is configurable for this action descriptor.
     * 
     * @param contextObject the object to be checked
     * @return true if the object is configurable, otherwise false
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
                // A money amount needs the promotion's currency, so a null promotion or currency
                // gives false.
                result = rebate.getPromotion() != null && rebate.getPromotion().getCurrency() != null;
            }
        }
        return result;
    }
}
