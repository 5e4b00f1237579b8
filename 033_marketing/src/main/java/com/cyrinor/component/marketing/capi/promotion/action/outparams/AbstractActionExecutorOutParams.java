/*
 * Gathers the output parameter specs of a promotion action executor and keeps the selector of each
 * spec. The constructor takes three optional specs. For each one that is not null, it stores the
 * spec's selector in the matching field and adds the spec to params, which getParams hands out.
 * Subclass constructors add their own specs to this same set after calling this constructor, so
 * params ends up with every non-null spec given to the whole constructor chain.
 */
package com.cyrinor.component.marketing.capi.promotion.action.outparams;

import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDiscountItem;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDynamicMessageDiscountItem;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.spreadsheet.capi.CalculationRule;
import com.cyrinor.component.spreadsheet.capi.CellSelector;
import com.cyrinor.component.spreadsheet.capi.CellSelector.Group;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Output Parameters
 * 
 */

public abstract class AbstractActionExecutorOutParams implements ActionExecutorOutParams
{
    /**
     * Set by a field initialiser, so it already exists by the time subclass constructors add to
     * it. Because it is a HashSet, a spec equal to one already held is stored only once, and
     * iteration order does not follow the order of adding.
     */
    protected Set<CalculationRule.ParameterSpec<? extends CellSelector<? extends ComputedItem>>> params = new HashSet<CalculationRule.ParameterSpec<? extends CellSelector<? extends ComputedItem>>>();

    protected Group<ComputedDiscountItem> discountSelector;

    protected Group<ComputedMoneyItem> appliedDiscountAmountSelector;

    protected Group<ComputedDynamicMessageDiscountItem> dynamicMessageDiscountSelector;

    public AbstractActionExecutorOutParams(CalculationRule.ParameterSpec<Group<ComputedDiscountItem>> discountOut,
                    CalculationRule.ParameterSpec<Group<ComputedMoneyItem>> appliedDiscountAmountOut,
                    CalculationRule.ParameterSpec<Group<ComputedDynamicMessageDiscountItem>> dynamicMessageDiscountOut)
    {
        // A null spec is skipped, so its selector stays null and nothing is added to params. For
        // example, passing (d, null, m) makes getAppliedDiscountAmountSelector return null and
        // leaves params with two entries, or one if d equals m.
        if (null != discountOut)
        {
            this.discountSelector = discountOut.getSelector();
            this.params.add(discountOut);
        }
        if (null != appliedDiscountAmountOut)
        {
            this.appliedDiscountAmountSelector = appliedDiscountAmountOut.getSelector();
            this.params.add(appliedDiscountAmountOut);
        }
        if (null != dynamicMessageDiscountOut)
        {
            this.dynamicMessageDiscountSelector = dynamicMessageDiscountOut.getSelector();
            this.params.add(dynamicMessageDiscountOut);
        }
    }

    /**
     * Returns the discount selector which is used to select discounts
     * 
     * @return discount selector which is used to select discounts
     */
    @Override
    public Group<ComputedDiscountItem> getDiscountSelector()
    {
        return this.discountSelector;
    }

    @Override
    public Group<ComputedMoneyItem> getAppliedDiscountAmountSelector()
    {
        return this.appliedDiscountAmountSelector;
    }

    @Override
    public Group<ComputedDynamicMessageDiscountItem> getDynamicMessageDiscountSelector()
    {
        return this.dynamicMessageDiscountSelector;
    }

    @Override
    public Collection<CalculationRule.ParameterSpec<? extends CellSelector<? extends ComputedItem>>> getParams()
    {
        // The field is protected and not final, so a subclass can set it to null. In that case it
        // is replaced here by an empty set, so callers always get a collection rather than null.
        if (null == this.params)
        {
            this.params = new HashSet<CalculationRule.ParameterSpec<? extends CellSelector<? extends ComputedItem>>>();
        }
        return this.params;
    }

    /**
     * Leaves both pev and values untouched; nothing changes unless a subclass overrides this.
     */
    @Override
    public void transformParameters(PromotionEvaluationObjects pev,
                    Map<CellSelector<? extends ComputedItem>, Collection<? extends ComputedItem>> values)
    {
        // do nothing by default
    }

}
