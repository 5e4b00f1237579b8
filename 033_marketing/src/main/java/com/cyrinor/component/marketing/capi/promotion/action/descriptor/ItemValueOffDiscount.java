package com.cyrinor.component.marketing.capi.promotion.action.descriptor;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.marketing.capi.promotion.action.executor.PromotionActionExecutor;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.marketing.internal.promotion.action.executor.ItemValueOffActionExecutor;

/**
* Identifies an item discount that discount the price in the shopping cart by
* a specified amount, when the item of that type is included in the order.
*/
public class ItemValueOffDiscount 
    extends ItemDiscount
{
    public static final String ID = "ItemValueOffDiscount";


    public static final String FN_ITEM_VALUE_OFF = "ValueOff";

    
    public ItemValueOffDiscount()
    {
        // The type name becomes the parent's action type string, so this descriptor is grouped
        // with the other item actions.
        super(ID,ACTION_TYPE.Item);

        

        configTemplate = "inc/action/ItemValueOffDiscount";
        configErrorTemplate = "inc/action/ItemValueOffDiscountError";

        itemDiscountTemplate = "inc/action/ItemDiscount";
        itemDiscountErrorTemplate = "inc/action/ItemDiscountError";

        conditionalDiscountTemplate = "inc/action/ConditionalDiscount";
        conditionalDiscountErrorTemplate = "inc/action/ConditionalDiscountError";

        promotionActionTemplate = "inc/action/PromotionActionDiscount";
        promotionActionErrorTemplate = "inc/action/PromotionActionDiscountError";

        displayTemplate = "inc/action/DisplayItemValueOffDiscount";

        // This is cleared after the template fields are set, so the inclusion and exclusion
        // setting belongs to this descriptor alone.
        inclusionsExclusions = false;
        

        // The constructor registers parameters itself, so each new instance holds the parent
        // parameters followed by the value off amount.
        addActionParameters();
    }

    /**
     * Adds the parameters of the parent class and the
     * value off money parameter.
     */
    @Override
    protected void addActionParameters()
    {
        super.addActionParameters();

        // The money parameter is registered with no validators and no error key, so no range or
        // required check is attached to the amount here.
        this.addMoneyParameter(FN_ITEM_VALUE_OFF,null,null);
    }


    /**
     * The result is read under the same key that addActionParameters registered, so renaming
     * FN_ITEM_VALUE_OFF changes both together.
     */
    public static Money getValueOff(Action config)
    {
        return config.getMoney(FN_ITEM_VALUE_OFF);
    }
    
    @Override
    public PromotionActionExecutor getExecutor(RebateActionPO action)
    {
        return new ItemValueOffActionExecutor(action);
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
            // A monetary discount has no meaning without a currency, so both the promotion and its
            // currency must be present.
            if(sale.getPromotion() != null
            && sale.getPromotion().getCurrency() != null)
            {
                configurable = true;
            }
        }
        return configurable;
    }
}
