package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.Rebate;

/**
 * Rebate handler for fix discount rebate conditions and actions.
 * 
 */
public interface FixDiscountRebateHandler
{
    /**
     * Creates condition for fix discount rebate.
     *
     * @param rebate The rebate that will be evaluated when creating condition.
     * @param promotion The promotion from the rebate domain by the given rebate currency.
     * @param minOrderValue The value which will be used for the condition.
     * @param locale The locale information to use when creating condition.
     * 
     * @return The condition of the fix discount rebate.
     */
    Condition createCondition(Rebate rebate, Promotion promotion, Money minOrderValue, LocaleInformation locale);

    /**
     * Creates action for fix discount rebate.
     * 
     * @param rebate The rebate that will be evaluated when creating action.
     * @param domainMnemonic The mnemonic of the rebate domain.
     * @param grantedDiscountValue The value which will be used for the action.
     * @param locale The locale information to use when creating action.
     * 
     * @return The action of the fix discount rebate.
     */
    Action createAction(Rebate rebate, String domainMnemonic, Money grantedDiscountValue, LocaleInformation locale);
}
