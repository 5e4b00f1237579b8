package com.cyrinor.component.marketing.capi.promotion.action.descriptor;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.marketing.capi.promotion.action.executor.PromotionActionExecutor;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.marketing.internal.promotion.action.executor.ShippingValueOffActionExecutor;

/**
 * This is an action descriptor for "Value Off" action for shipping. This means that a certain amount will be detracted.
 * The value (absolute amount) of the deduction is configured at the action.
 */
public class ShippingValueOffDiscount extends ShippingDiscount
{
    /**
     * The type of the action.
     */
    public static final String ID = "ShippingValueOffDiscount" ;

    /**
     * The form name for the value off of the action.
     */
    public static final String FN_ITEM_VALUE_OFF = "ValueOff";

    /**
     * Constructor for value off shipping rebate action descriptor
     * Sets default values for configuration, display and execution.
     */
    public ShippingValueOffDiscount()
    {
        super( ID, ACTION_TYPE.Shipping );
        this.configTemplate = "inc/action/ShippingValueOffDiscount";
        this.configErrorTemplate = "inc/action/ShippingValueOffDiscountError";
        this.shippingDiscountTemplate = "inc/action/ShippingDiscount";
        this.shippingDiscountErrorTemplate = "inc/action/ShippingDiscountErrors";
        this.conditionalDiscountTemplate = "inc/action/ConditionalDiscount";
        this.conditionalDiscountErrorTemplate = "inc/action/ConditionalDiscountError";
        this.promotionActionTemplate = "inc/action/PromotionActionDiscount";
        this.promotionActionErrorTemplate = "inc/action/PromotionActionDiscountError";
        this.configPipeline = "ProcessPromotionShippingConfiguration-ConfigureAction";
        this.displayTemplate = "inc/action/DisplayShippingValueOffDiscount";
        this.inclusionsExclusions = false;
        // Runs after all template fields are set. It dispatches to this class's override, which
        // registers the inherited parameters first and then the value off.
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

        // Unlike the target price, the value off is registered with no range and no error key.
        // Nothing here rejects a negative amount.
        addMoneyParameter(FN_ITEM_VALUE_OFF, null, null);
    }


    /**
     * Returns the executor for execution of this action type.
     *
     */
    @Override
    public PromotionActionExecutor getExecutor(RebateActionPO action)
    {
        // Each call creates a new executor bound to the given action.
        return new ShippingValueOffActionExecutor(action);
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
            // currency, because the value off is a money value.
            result = rebate.getPromotion() != null && rebate.getPromotion().getCurrency() != null;
        }
        return result;
    }


    /**
     * Retrieves the value off of the action.
     *
     * @return the value off
     */
    public static Money getValueOff(Action action)
    {
        return action.getMoney(FN_ITEM_VALUE_OFF);
    }
}
