package com.cyrinor.component.marketing.capi.promotion.action.descriptor;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.marketing.capi.promotion.action.executor.PromotionActionExecutor;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.marketing.internal.promotion.action.executor.ShippingTargetPriceActionExecutor;

/**
 * This is an action descriptor for "Discount Shipping To Target Price" action. The user configures an action
 * target shipping price, to which the shipping value of a basket is discounted.
 */
public class ShippingTargetPriceDiscount extends ShippingDiscount
{
    /**
     * The type of the action.
     */
    public static final String ID = "ShippingTargetPriceDiscount" ;

    /**
     * This attribute is used for target price of the action.
     */

    public static final String FN_TARGET_PRICE = "TargetPrice";


    /**
     * Constructor for rebate action descriptor to discount price to a value
     */
    public ShippingTargetPriceDiscount()
    {
        super( ID, ACTION_TYPE.Shipping );
        this.configTemplate = "inc/action/ShippingTargetPriceDiscount";
        this.configErrorTemplate = "inc/action/ShippingTargetPriceDiscountError";
        this.shippingDiscountTemplate = "inc/action/ShippingDiscount";
        this.shippingDiscountErrorTemplate = "inc/action/ShippingDiscountErrors";
        this.conditionalDiscountTemplate = "inc/action/ConditionalDiscount";
        this.conditionalDiscountErrorTemplate = "inc/action/ConditionalDiscountError";
        this.promotionActionTemplate = "inc/action/PromotionActionDiscount";
        this.promotionActionErrorTemplate = "inc/action/PromotionActionDiscountError";
        this.configPipeline = "ProcessPromotionShippingConfiguration-ConfigureAction";
        this.displayTemplate = "inc/action/DisplayShippingTargetPriceDiscount";
        this.inclusionsExclusions = false;
        // Runs after all template fields are set. It dispatches to this class's override, which
        // registers the inherited parameters first and then the target price.
        addActionParameters();
    }


    /**
     * Sets the parameters for action.
     *
     */
    @Override
    protected void addActionParameters()
    {
        super.addActionParameters();

        // The target price is bounded from 0 to Double.MAX_VALUE, so a negative amount is rejected
        // with the given message key. No default value is supplied.
        addMoneyParameter(
                        FN_TARGET_PRICE,
                        null,
                        null,
                        0d,
                        Double.MAX_VALUE,
                        true,
                        "condition.error.MoneyCondition.NotLessThanZero.Money");
    }


    /**
     * Returns the executor for execution of this action type.
     *
     */
    @Override
    public PromotionActionExecutor getExecutor(RebateActionPO action)
    {
        return new ShippingTargetPriceActionExecutor(action);
    }


    /**
     * Retrieves the target price of the action.
     *
     * @return the target price
     */
    public static Money getTargetPrice(Action action)
    {
        return action.getMoney(FN_TARGET_PRICE);
    }


    /**
     * Checks if the action descriptor can be configured.
     *
     * @param contextObject
     * @return true if the descriptor can be configured and false otherwise
     */
    public boolean isConfigurable(Object contextObject)
    {
        boolean result = false;
        // instanceof already gives false for null, so any non-Rebate object, including null,
        // leaves the result false.
        if (contextObject != null && contextObject instanceof Rebate)
        {
            Rebate rebate = (Rebate)contextObject;
            // A rebate is configurable only when it has a promotion and that promotion has a
            // currency, because the target price is a money value. If either is missing, the
            // result is false.
            result = rebate.getPromotion() != null && rebate.getPromotion().getCurrency() != null;
        }
        return result;
    }
}
