package com.cyrinor.component.marketing.capi.promotion.action.descriptor;

import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.marketing.capi.promotion.action.executor.PromotionActionExecutor;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.marketing.internal.promotion.action.executor.OrderPercentageOffActionExecutor;

import java.util.HashMap;

/**
 * Applies a percentage discount when the value of the order has met
 * the condition of the rebate.  The discount is applied to the order
 * level and usually does not require any additional parameters (the
 * percentage off, as one parameter).
 */
public class OrderPercentageOffDiscount
extends PromotionActionDescriptor
{


    public static final String ID = "OrderPercentageOffDiscount";

    public static final String FN_PERCENTAGE_OFF = "PercentageOff";

    /**
     * Constructor sets the templates and defines the action parameters.
     */
    public OrderPercentageOffDiscount()
    {
        // Registered as an order level action, so it applies to the order total and not to single
        // items.
        super(ID,ACTION_TYPE.Order);

        configTemplate = "inc/action/OrderPercentageOffDiscount";
        configErrorTemplate = "inc/action/OrderPercentageOffDiscountError";

        promotionActionTemplate = "inc/action/PromotionActionDiscount";
        promotionActionErrorTemplate = "inc/action/PromotionActionDiscountError";

        displayTemplate = "inc/action/DisplayOrderPercentageOffDiscount";

        inclusionsExclusions = false;
        

        addActionParameters();
    }

    @Override
    protected void addActionParameters()
    {   
        super.addActionParameters();

        // The validator map goes from validator name to its settings, and a null value means the
        // validator takes no settings.
        HashMap<String, HashMap<String, String>> paramProps = new HashMap<String, HashMap<String, String>>();

        HashMap<String, String> paramValidProps = new HashMap<String, String>();
        // The percentage must lie between 0.01 and 100, so a discount of zero or one above the
        // full order value fails validation.
        paramValidProps.put("min", "0.01");
        paramValidProps.put("max", "100");

        paramProps.put("GlobalValidators-doublerange", paramValidProps);
        // The required validator means an empty percentage is rejected before the range check
        // matters.
        paramProps.put("GlobalValidators-required", null);

        addParameter(FN_PERCENTAGE_OFF,"java.lang.Double",paramProps,null,null,
                     "action.error.OrderPercentageOffDiscount.PercentageOff");
    }


    @Override
    public PromotionActionExecutor getExecutor(RebateActionPO action)
    {
        return new OrderPercentageOffActionExecutor(action);
    }


    public static Double getPercentageOff(Action config)
    {
        // The value may be null when the configuration never stored it, so callers should check
        // before unboxing.
        return config.getDouble(FN_PERCENTAGE_OFF);
    }
}
