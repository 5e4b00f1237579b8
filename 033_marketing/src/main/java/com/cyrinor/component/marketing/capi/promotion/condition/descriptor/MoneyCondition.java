package com.cyrinor.component.marketing.capi.promotion.condition.descriptor;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.rebate.Rebate;

/**
 * Base class for the implementation of conditions that are based on the existence of Money objects. Provides functions to maintain the money
 * object. It retrieves the target currency of the promotion and provides methods to get an used the money object.
 */
public abstract class MoneyCondition extends PromotionConditionDescriptor
{
    /**
     * Constructor for MoneyCondition. The function add the money parameter to the condition.
     *
     * @param id
     *            The ID of the condition.
     * @param conditionType
     *            The type of the condition.
     */

    public MoneyCondition(String id, CONDITION_TYPE conditionType)
    {
        // The base constructor runs first, then the Money parameter is added for every subclass.
        super(id, conditionType);
        addMoneyParameter();
    }

    /*
     * Configurable only for a rebate whose promotion has a currency.
     */

    public boolean isConfigurable(Object contextObject)
    {
        boolean result = false;

        // Returns false when the context is null or not a Rebate. It also returns false when the
        // rebate has no promotion, or the promotion has no currency, because a money value cannot
        // be configured without a target currency.
        if ((contextObject != null) && (contextObject instanceof Rebate))
        {
            Rebate rebate = (Rebate)contextObject;
            result = (rebate.getPromotion() != null) && rebate.getPromotion().getCurrency() != null;
        }

        return result;
    }

    /**
     * Returns the money object of the condition if the ID's are identical.
     *
     * @param condition
     *            The condition that represents the original object.
     * @param id
     *            The ID to verify.
     * @return Money Returns the Money object if the ID's are identical, otherwise null.
     */

    public Money getMoney(Condition condition, String id)
    {
        // The caller passes the expected ID. The value under "Money" is returned only when the
        // condition was built by that descriptor, otherwise null.
        if (condition.getConditionDescriptorID().equals(id))
        {
            return condition.getMoney("Money");
        }

        return null;
    }
}
