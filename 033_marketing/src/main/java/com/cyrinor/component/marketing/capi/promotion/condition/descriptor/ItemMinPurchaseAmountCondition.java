package com.cyrinor.component.marketing.capi.promotion.condition.descriptor;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.internal.promotion.condition.evaluator.ItemMinPurchaseAmountConditionEvaluator;

/**
 * A condition for a minimum item purchase amount. This promotion is not applied unless a minimum price value were
 * bought, beyond this all line items are discounted.
 */
public class ItemMinPurchaseAmountCondition extends MoneyCondition
{
    public static final String ID = "ItemMinPurchaseAmountCondition";

    /**
     * Constructor.
     */
    public ItemMinPurchaseAmountCondition()
    {
        // Unlike the minimum price condition, this is not marked as a filter condition, so the
        // amount is checked against the purchase as a whole.
        super(ID, CONDITION_TYPE.Item);

        // settings for evaluator
        evaluator = new ItemMinPurchaseAmountConditionEvaluator();

        // user interface settings
        configTemplate = "inc/condition/ItemMinPurchaseAmountCondition";
        configErrorTemplate = "inc/condition/ItemMinPurchaseAmountConditionError";
        displayTemplate = "inc/condition/DisplayItemMinPurchaseAmountCondition";
    }

    /**
     * Returns the minimum purchase amount of this item.
     *
     * @param condition
     *            the condition this method is called on
     * @return Money the minimum purchase amount as Money
     */
    public Money getMinPurchaseAmount(Condition condition)
    {
        // Reads the minimum amount through the shared MoneyCondition helper, keyed by this
        // descriptor's ID.
        return getMoney(condition, ID);
    }
}
