/*
 * Builds the two parts of a fixed-amount order discount rebate. createCondition gets an
 * order-minimum-value condition from the condition repository, in the promotion's domain, and
 * stores the threshold on it. createAction gets an order-value-off action for the rebate and fills
 * its limits and discount amount. The methods share only the injected collaborators, so they can
 * be called in either order, and neither keeps the objects it returns.
 */
package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.action.ActionRepository;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.foundation.capi.condition.ConditionRepository;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.OrderValueOffDiscount;
import com.cyrinor.component.marketing.capi.promotion.condition.descriptor.OrderMinValueCondition;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.Rebate;

/**
 * The Class FixDiscountRebateHandlerImpl is a default implementation of FixDiscountRebateHandler.
 */
public class FixDiscountRebateHandlerImpl implements FixDiscountRebateHandler
{
    /**
     * The repositories create the objects; the two descriptor fields only supply the ID that
     * selects which kind of condition or action is created.
     */
    private ConditionRepository conditionRepository;
    private ActionRepository actionRepository;
    private OrderMinValueCondition orderMinValueCondition;
    private OrderValueOffDiscount orderValueOffDiscount;

    /**
     * Injects the dependencies of this class.
     *
     * @param conditionRepository A condition repository to create conditions;
     * @param actionRepository An action repository to create actions;
     * @param orderMinValueCondition An order min value condition with all available attributes
     * @param orderValueOffDiscount A discount action
     */
    public FixDiscountRebateHandlerImpl(ConditionRepository conditionRepository,
                    ActionRepository actionRepository,
                    OrderMinValueCondition orderMinValueCondition,
                    OrderValueOffDiscount orderValueOffDiscount)
    {
        this.conditionRepository = conditionRepository;
        this.actionRepository = actionRepository;

        this.orderMinValueCondition = orderMinValueCondition;
        this.orderValueOffDiscount = orderValueOffDiscount;
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.marketing.internal.rebate.FixDiscountRebateHandler#createCondition(
     * com.cyrinor.component.marketing.capi.rebate.Rebate, com.cyrinor.component.marketing.capi.rebate.Promotion, com.cyrinor.beehive.foundation.quantity.Money,
     * com.cyrinor.beehive.core.capi.localization.LocaleInformation)
     */
    @Override
    public Condition createCondition(Rebate rebate, Promotion promotion, Money minOrderValue, LocaleInformation locale)
    {
        // The promotion's domain decides where the condition lives, so a null promotion fails
        // here.
        Condition condition = this.conditionRepository.createCondition(promotion.getDomain(), orderMinValueCondition.getID());
        condition.setOwner(rebate);
        // Only the numeric value of minOrderValue is kept and is paired with the promotion's
        // currency: a minimum of 50 with promotion currency EUR is stored as 50 EUR, whatever
        // currency minOrderValue carried.
        condition.putLocalizedMoney("Money", new Money(promotion.getCurrency().getMnemonic(), minOrderValue.getValue()),
                        locale);

        return condition;
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.marketing.internal.rebate.FixDiscountRebateHandler#createAction(
     * com.cyrinor.component.marketing.capi.rebate.Rebate, java.lang.String, com.cyrinor.beehive.foundation.quantity.Money,
     * com.cyrinor.beehive.core.capi.localization.LocaleInformation)
     */
    @Override
    public Action createAction(Rebate rebate, String domainMnemonic, Money grantedDiscountValue, LocaleInformation locale)
    {
        // The action is created against the rebate itself rather than a domain.
        Action action = actionRepository.createAction(rebate, orderValueOffDiscount.getID());

        // Limits the discount to one application.
        action.putBoolean("HasMaxApplications", true);
        action.putInteger("MaxApplications", 1);

        // No maximum price applies, but MaxPrice is still given a zero amount in domainMnemonic.
        action.putBoolean("HasMaxPrice", false);
        action.putLocalizedMoney("MaxPrice", new Money(domainMnemonic, "0"), locale);

        // domainMnemonic is the currency of every Money here, so a granted value of 10 is stored
        // as Money(domainMnemonic, 10).
        action.putLocalizedMoney("Money", new Money(domainMnemonic, grantedDiscountValue.getValue()), locale);

        return action;
    }
}
