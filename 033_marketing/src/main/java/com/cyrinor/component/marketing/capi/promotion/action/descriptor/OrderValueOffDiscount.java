package com.cyrinor.component.marketing.capi.promotion.action.descriptor;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.action.ActionDescriptor;
import com.cyrinor.component.marketing.capi.promotion.action.executor.PromotionActionExecutor;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.marketing.internal.promotion.action.executor.OrderValueOffActionExecutor;

/**
 * Applies a discount to the order, adjusting the existing order total downward
 * by a given amount if the order meets the condition of the rebate to
 * which it is attached.
 */
public class OrderValueOffDiscount 
extends PromotionActionDescriptor 
implements ActionDescriptor
{
    public static final String ID = "OrderValueOffDiscount";


    public OrderValueOffDiscount()
    {
        // Registered as an order level action that lowers the order total by a fixed amount.
        super(ID,ACTION_TYPE.Order);
        configTemplate = "inc/action/OrderValueOffDiscount";
        configErrorTemplate = "inc/action/OrderValueOffDiscountError";

        promotionActionTemplate = "inc/action/PromotionActionDiscount";
        promotionActionErrorTemplate = "inc/action/PromotionActionDiscountError";

        displayTemplate = "inc/action/DisplayOrderValueOffDiscount";
        
        inclusionsExclusions = false;
        

        addActionParameters();
    }

    @Override
    protected void addActionParameters()
    {   
        super.addActionParameters();

        // The parameter is added with the no argument form, which registers it under the name
        // "Money", and getValueOff reads that same key.
        addMoneyParameter();
    }


    public static Money getValueOff(Action config)
    {
        // This key must stay equal to the name used by the no argument addMoneyParameter, or reads
        // return nothing.
        return config.getMoney("Money");
    }

    @Override
    public PromotionActionExecutor getExecutor(RebateActionPO action)
    {
        return new OrderValueOffActionExecutor(action);
    }

    /**
     * When determining if a given action descriptor is
     * configurable in a given context, ie. within promotion
     * or deal, this checks to see if the promotion
     * has a valid currency.  If it does not, configuring
     * the action would be invalid, since a monetary value
     * is the basis for the discount.
     */
    public boolean isConfigurable(Object contextObject)
    {
        // Anything that is not a Rebate, including null, is reported as not configurable.
        boolean configurable = false;
        Rebate sale;
        if(contextObject != null && contextObject instanceof Rebate)
        {
            sale = (Rebate)contextObject;
            // Without a promotion currency a fixed money discount cannot be entered, so the action
            // is hidden in that case.
            if(sale.getPromotion() != null
            && sale.getPromotion().getCurrency() != null)
            {
                configurable = true;
            }
        }
        return configurable;
    }
}
