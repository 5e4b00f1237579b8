/*
 * Builds the two parts of a free shipping rebate. createCondition gets an order-minimum-value
 * condition in the promotion's domain and stores the threshold, the same way the fixed discount
 * handler does. createAction gets a shipping target-price action for the rebate and sets a target
 * price of zero, so that matching shipping costs nothing. It then fills the fixed limits and the
 * scope of the action. The methods share only the injected collaborators and keep no state between
 * calls.
 */
package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.action.ActionRepository;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.foundation.capi.condition.ConditionRepository;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.ShippingTargetPriceDiscount;
import com.cyrinor.component.marketing.capi.promotion.condition.descriptor.OrderMinValueCondition;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.Rebate;

/**
 * The Class FreeShippingRebateHandlerImpl is a default implementation of FreeShippingRebateHandler.
 */
public class FreeShippingRebateHandlerImpl implements FreeShippingRebateHandler
{
    /**
     * The descriptor fields only supply the IDs that pick the condition kind and the action kind;
     * the repositories create the objects.
     */
    private ConditionRepository conditionRepository;
    private ActionRepository actionRepository;
    private OrderMinValueCondition orderMinValueCondition;
    private ShippingTargetPriceDiscount shippingTargetPriceDiscount;

    /**
     * Injects the dependencies of this class.
     *
     * @param conditionRepository A condition repository to create conditions;
     * @param actionRepository An action repository to create actions;
     * @param shippingTargetPriceDiscount A shipping discount action
     * @param orderMinValueCondition an order min value condition with all available attributes
     */
    public FreeShippingRebateHandlerImpl(ConditionRepository conditionRepository, ActionRepository actionRepository,
                    ShippingTargetPriceDiscount shippingTargetPriceDiscount, OrderMinValueCondition orderMinValueCondition)
    {
        this.conditionRepository = conditionRepository;
        this.actionRepository = actionRepository;

        this.orderMinValueCondition = orderMinValueCondition;
        this.shippingTargetPriceDiscount = shippingTargetPriceDiscount;
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.marketing.internal.rebate.FreeShippingRebateHandler#createCondition(
     * com.cyrinor.component.marketing.capi.rebate.Rebate, com.cyrinor.component.marketing.capi.rebate.Promotion, com.cyrinor.beehive.foundation.quantity.Money,
     * com.cyrinor.beehive.core.capi.localization.LocaleInformation)
     */
    @Override
    public Condition createCondition(Rebate rebate, Promotion promotion, Money minOrderValue, LocaleInformation locale)
    {
        // A null promotion fails here, because its domain is read first.
        Condition condition = this.conditionRepository.createCondition(promotion.getDomain(), orderMinValueCondition.getID());

        condition.setOwner(rebate);

        // Only minOrderValue's number is kept and is paired with the promotion's currency: a
        // minimum of 30 with currency USD is stored as 30 USD.
        condition.putLocalizedMoney("Money", new Money(promotion.getCurrency().getMnemonic(), minOrderValue.getValue()),
                        locale);

        return condition;
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.marketing.internal.rebate.FreeShippingRebateHandler#createAction(
     * com.cyrinor.component.marketing.capi.rebate.Rebate, java.lang.String, com.cyrinor.beehive.core.capi.localization.LocaleInformation)
     */
    @Override
    public Action createAction(Rebate rebate, String domainMnemonic, LocaleInformation locale)
    {
        // The action belongs to the rebate itself; its kind comes from
        // shippingTargetPriceDiscount's ID.
        Action action = actionRepository.createAction(rebate, shippingTargetPriceDiscount.getID());

        // The target shipping price is zero, in domainMnemonic as currency; this zero is what
        // makes the shipping free.
        action.putLocalizedMoney("TargetPrice", new Money(domainMnemonic, "0"), locale);

        // No maximum price applies, but MaxPrice is still filled with zero.
        action.putBoolean("HasMaxPrice", false);
        action.putLocalizedMoney("MaxPrice", new Money(domainMnemonic, "0"), locale);

        // Applies the discount once.
        action.putBoolean("HasMaxApplications", true);
        action.putInteger("MaxApplications", 1);

        // The qualifying items are those in the cart, with a zero minimum price, so any item
        // counts.
        action.putString("ConditionalItemsSelection", "InCart");
        action.putLocalizedMoney("ConditionalItemsMinPrice", new Money(domainMnemonic, "0"), locale);

        // Targets the whole order with no item restriction, counting it as one affected item.
        action.putString("TargetAffected", "Order");
        action.putBoolean("ItemRestriction", false);
        action.putInteger("AffectedItemsNumber", 1);
        // All methods and regions are affected, so the explicit method and region lists are left
        // null.
        action.putString("MethodsAffected", "All");
        action.putMultipleStrings("ShippingMethods", null);
        action.putString("RegionsAffected", "All");
        action.putMultipleStrings("ShippingRegions", null);

        return action;
    }

}
