/*
 * Describes the percentage-off discount on product line items. The constructor sets the templates
 * for every level of the class chain, from the promotion action through the conditional and item
 * discounts, then builds the parameter list. Calling super in addActionParameters collects the
 * base, conditional and item parameters first, and only then adds a required percentage.
 * getExecutor wraps a stored rebate action in an ItemPercentageOffActionExecutor, and
 * getPercentageOff reads the percentage back from a configured action.
 */
package com.cyrinor.component.marketing.capi.promotion.action.descriptor;

import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.marketing.capi.promotion.action.executor.PromotionActionExecutor;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.marketing.internal.promotion.action.executor.ItemPercentageOffActionExecutor;

import java.util.HashMap;

/**
 * discount on product line items in percent.
 * 
 * 
 */

public class ItemPercentageOffDiscount extends ItemDiscount
{
    /**
     * Used as the action name given to the superclass and as the global identifier of this
     * descriptor.
     */
    public static final String ID = "ItemPercentageOffDiscount";

    /**
     * Constructor that takes the actionName and the getActionType
     */
    public ItemPercentageOffDiscount()
    {
        super(ID, ACTION_TYPE.Item);
        configTemplate = "inc/action/ItemPercentageOffDiscount";
        configErrorTemplate = "inc/action/ItemPercentageOffDiscountError";
        itemDiscountTemplate = "inc/action/ItemDiscount";
        itemDiscountErrorTemplate = "inc/action/ItemDiscountError";
        conditionalDiscountTemplate = "inc/action/ConditionalDiscount";
        conditionalDiscountErrorTemplate = "inc/action/ConditionalDiscountError";
        promotionActionTemplate = "inc/action/PromotionActionDiscount";
        promotionActionErrorTemplate = "inc/action/PromotionActionDiscountError";
        displayTemplate = "inc/action/DisplayItemPercentageOffDiscount";
        inclusionsExclusions = false;
        // The override runs after all template fields are assigned and adds the inherited
        // parameters before the percentage.
        addActionParameters();
    }

    /** The percentageOff parameter name */
    public static final String FN_ITEM_PERCENTAGE_OFF = "PercentageValue";

    /**
     * Method addActionParameters.
     */
    @Override
    protected void addActionParameters()
    {
        super.addActionParameters();

        HashMap<String, HashMap<String, String>> paramProps = new HashMap<String, HashMap<String, String>>();

        HashMap<String, String> paramValidProps = new HashMap<String, String>();
        // Accepts 0.01 to 100 percent: 15 passes, while 0 or 150 fails the range check.
        paramValidProps.put("min", "0.01");
        paramValidProps.put("max", "100");

        paramProps.put("GlobalValidators-doublerange", paramValidProps);
        paramProps.put("GlobalValidators-required", null);

        addParameter(FN_ITEM_PERCENTAGE_OFF, "java.lang.Double", paramProps, null, null,
                        "action.error.ItemDiscount.PercentageValue");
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
        // Creates the executor with plain construction; unlike the gift descriptors, this one
        // injects no members into it.
        return new ItemPercentageOffActionExecutor(action);
    }

    /**
     * static method to get the percentage off.
     * 
     * @return Double the percentage value.
     * @param action The action.
     */
    public static Double getPercentageOff(Action action)
    {
        // Reads the double stored under PercentageValue, the same name that is registered and
        // range-checked above.
        return action.getDouble(FN_ITEM_PERCENTAGE_OFF);
    }
}
