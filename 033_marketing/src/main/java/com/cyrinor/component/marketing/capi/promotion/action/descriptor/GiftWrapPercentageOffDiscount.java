package com.cyrinor.component.marketing.capi.promotion.action.descriptor;

import com.cyrinor.component.foundation.capi.action.ActionDescriptor;
import com.cyrinor.component.foundation.capi.application.ConfigurationParameter;

/**
 * discount in percent to a giftwrapping product
 * 
 * 
 */

public class GiftWrapPercentageOffDiscount extends PromotionActionDescriptor implements ActionDescriptor
{
    /** The constant which identifies the descriptor globally */
    public static final String ID = "GiftWrapPercentageOffDiscount";

    /**
     * Constructor that takes the action Name and the getActionType
     */
    public GiftWrapPercentageOffDiscount()
    {
        // Shares the GiftWrap type with the value-off and target-price variants.
        super(ID, ACTION_TYPE.GiftWrap);
        configTemplate = "inc/action/GiftWrapPercentageOffDiscount";
        configErrorTemplate = "inc/action/GiftWrapPercentageOffDiscountError";
        promotionActionTemplate = "inc/action/PromotionActionDiscount";
        promotionActionErrorTemplate = "inc/action/PromotionActionDiscountError";
        displayTemplate = "inc/action/DisplayGiftWrapPercentageOffDiscount";
        inclusionsExclusions = false;
        // Only the percentage is added directly, with no range or required validator, and
        // addActionParameters is never called here.
        parameters.add(new ConfigurationParameter("PercentageValue", "java.lang.Double"));
    }
}
