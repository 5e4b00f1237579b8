package com.cyrinor.component.marketing.internal.promotion.action.executor;

import com.cyrinor.beehive.core.capi.currency.MoneyHelper;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.action.ActionDescriptorRegistry;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDiscountItem;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroupRepository;
import com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPO;
import com.cyrinor.component.spreadsheet.capi.CalculationContext;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Stores all values needed to execute a promotion action.
 * This Object will be passed to a Promotion action executor, so it can store values across multiple
 * action executions.
 */
public class PromotionActionExecutionContext
{
    /**
     * Mutable holder passed to each executor so values such as the shared discount item survive
     * across action executions.
     */
    private ActionDescriptorRegistry actionDescriptorRegistry;
    private RebateFilterGroupRepository rebateFilterGroupRepository;
    private Domain site;
    private Domain productRepositoryDomain;
    private RebateConditionPO condition;
    /**
     * Set after the first application so repeated applications of one action reuse one discount
     * item.
     */
    private ComputedDiscountItem computedDiscountItem;
    /**
     * Boxed so it can be null when the count of possibly affected items is not known.
     */
    private Integer possibleAffectedItems;
    /**
     * Precision, currency flag and mode are only meaningful together and are set as a unit through
     * setRounding.
     */
    private int precision;
    private boolean currencyBasedPrecision;
    private RoundingMode roundMode;
    /**
     * Selects whether order value discounts use the already discounted total or the plain total as
     * their base.
     */
    private boolean effectDiscountLevel;
    private Application application;
    private Rebate rebate;
    private CalculationContext context;

    public Rebate getRebate()
    {
        return rebate;
    }

    public void setRebate(Rebate rebate)
    {
        this.rebate = rebate;
    }

    public Application getApplication()
    {
        return application;
    }

    public void setApplication(Application application)
    {
        this.application = application;
    }

    /**
     * The application's site wins; the site field is only used when no application is set, and no
     * setter for it exists here.
     */
    public Domain getSite()
    {
        if(application == null)
        {
            return site;
        }
        return application.getSite();
    }

    public Domain getProductRepositoryDomain()
    {
        return productRepositoryDomain;
    }

    public void setProductRepositoryDomain(Domain productRepositoryDomain)
    {
        this.productRepositoryDomain = productRepositoryDomain;
    }

    public ActionDescriptorRegistry getActionDescriptorRegistry()
    {
        return actionDescriptorRegistry;
    }

    public void setActionDescriptorRegistry(ActionDescriptorRegistry actionDescriptorRegistry)
    {
        this.actionDescriptorRegistry = actionDescriptorRegistry;
    }

    public RebateFilterGroupRepository getRebateFilterGroupRepository()
    {
        return rebateFilterGroupRepository;
    }

    public void setRebateFilterGroupRepository(RebateFilterGroupRepository rebateFilterGroupRepository)
    {
        this.rebateFilterGroupRepository = rebateFilterGroupRepository;
    }

    public ComputedDiscountItem getComputedDiscountItem()
    {
        return computedDiscountItem;
    }

    public void setComputedDiscountItem(ComputedDiscountItem cdi)
    {
        computedDiscountItem = cdi;
    }

    public RebateConditionPO getCondition()
    {
        return condition;
    }

    public void setCondition(RebateConditionPO condition)
    {
        this.condition = condition;
    }

    public Integer getPossibleAffectedItems()
    {
        return possibleAffectedItems;
    }

    public void setPossibleAffectedItems(Integer possibleAffectedItems)
    {
        this.possibleAffectedItems = possibleAffectedItems;
    }

    public boolean isEffectDiscountLevel()
    {
        return effectDiscountLevel;
    }

    public void setEffectDiscountLevel(boolean effectDiscountLevel)
    {
        this.effectDiscountLevel = effectDiscountLevel;
    }

    /**
     * Sets the rounding of this context.
     * 
     * @param aPrecision the precision
     * @param aCurrencyBasedPrecision whether the precision depends on the currency
     * @param aRoundMode the rounding mode
     */
    public void setRounding(final int aPrecision, final boolean aCurrencyBasedPrecision, final RoundingMode aRoundMode)
    {
        // Until this is called precision is 0, the currency flag false and the mode null, so round
        // relies on MoneyHelper with those defaults.
        this.precision = aPrecision;
        this.currencyBasedPrecision = aCurrencyBasedPrecision;
        this.roundMode = aRoundMode;
    }

    /**
     * Return rounded value of Money with rounding defined with setRounding.
     * 
     * @param value the value of money or <code>null</code>
     */
    public Money round(Money value)
    {
        // Uses the precision, currency flag and mode given to setRounding.
        return MoneyHelper.round(value, this.precision, this.currencyBasedPrecision, this.roundMode);
    }

    /**
     * Return rounded value with rounding defined with setRounding.
     * 
     * @param value the value that must be rounded or <code>null</code>.
     * @param currency the according currency.
     */
    public BigDecimal round(BigDecimal value, String currency)
    {
        // Wraps the value in Money only to reuse the money rounding; the currency decides the
        // precision when the currency flag is set.
        return MoneyHelper.round(new Money(currency, value), this.precision, this.currencyBasedPrecision, this.roundMode)
                        .getValue();
    }

    /**
     * Sets the calculation context.
     *
     * @param calculationContext the calculationContext.
     */
    public void setContext(CalculationContext calculationContext)
    {
        // May be null; callers of getContext must handle that.
        this.context = calculationContext;
    }

    /**
     * Returns the calculation context.
     *
     * @return The calculation context, can be null.
     */
    public CalculationContext getContext()
    {
        return this.context;
    }
}
