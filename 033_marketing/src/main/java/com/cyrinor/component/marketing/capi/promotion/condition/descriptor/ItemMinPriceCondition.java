package com.cyrinor.component.marketing.capi.promotion.condition.descriptor;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.internal.promotion.condition.evaluator.ItemMinPriceConditionEvaluator;

/**
 * A condition for the minimum price of an item. This promotion will only apply to item's costing more (or equal) to the
 * configured price.
 */
public class ItemMinPriceCondition extends MoneyCondition
{
    public static final String ID = "ItemMinPriceCondition";

    /**
     * Constructor.
     */
    public ItemMinPriceCondition()
    {
        super(ID, CONDITION_TYPE.Item);

        // settings for evaluator
        evaluator = new ItemMinPriceConditionEvaluator();

        // user interface settings
        configTemplate = "inc/condition/ItemMinPriceCondition";
        configErrorTemplate = "inc/condition/ItemMinPriceConditionError";
        displayTemplate = "inc/condition/DisplayItemMinPriceCondition";

        // Filter condition: items priced below the minimum are filtered out rather than failing
        // the whole promotion.
        filterCondition = true;
    }

    /**
     * Returns the minimum price of this item.
     *
     * @param condition
     *            the condition this method is called on
     * @return Money the minimum price as Money
     */
    public Money getMinPrice(Condition condition)
    {
        // The amount is read through the shared MoneyCondition helper, keyed by this descriptor's
        // ID.
        return getMoney(condition, ID);
    }
}
