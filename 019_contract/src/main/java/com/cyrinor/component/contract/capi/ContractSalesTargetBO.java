package com.cyrinor.component.contract.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;

import java.math.BigDecimal;

/**
 * A sales target of a contract at one contract level: the revenue aimed at and the revenue reached, in one currency,
 * and the price list that the level gives.
 */
public interface ContractSalesTargetBO extends BusinessObject
{
    String getName();

    String getName(LocaleInformation aLocale);

    void setName(LocaleInformation aLocale, String aName);

    String getDescription();

    String getDescription(LocaleInformation aLocale);

    void setDescription(LocaleInformation aLocale, String aDescription);

    int getContractLevel();

    BigDecimal getTargetAmount();

    void setTargetAmount(BigDecimal targetAmount);

    /**
     * This grows as order revenue is booked to the contract. After booking 300 and 200 the tests
     * expect 500.
     */
    BigDecimal getActualAmount();

    void setActualAmount(BigDecimal actualAmount);

    /**
     * Adds the amount to the actual amount.
     */
    void setAccumulateToActualAmount(BigDecimal accumulateAmount);

    Money getTarget();

    Money getActual();

    /**
     * @return whether the actual amount reaches the target amount
     */
    boolean isReached();

    /**
     * @return the actual amount divided by the target amount
     */
    BigDecimal getCompleteness();

    /**
     * A target added beside the active one is invalidated and waits. increaseContractLevel
     * activates the next one and leaves the former active target waiting.
     */
    boolean isInvalidated();

    void setInvalidateTarget(boolean invalid);

    /**
     * May be null, because a target need not give a price list (Silver gives none in the tests).
     */
    PriceListBO getPriceListBO();
}
