/*
 * Base for promotion calculation parameter objects. Subclasses supply transformParameters, which
 * works on a map from cell selectors to computed items for the given evaluation objects. The base
 * keeps the set of parameter specs that getParams hands out. That set is created on first access
 * and returned as the same instance, so specs added through the returned collection land in the
 * field itself.
 */
package com.cyrinor.component.marketing.internal.promotion.calculation.rule;

import com.cyrinor.component.marketing.capi.promotion.calculation.rule.PromotionCalculationParameters;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.spreadsheet.capi.CalculationRule;
import com.cyrinor.component.spreadsheet.capi.CellSelector;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Default implementation of the promotion calculation parameters.
 * This class provides an easy way to create a parameter implementation.
 *
 *
 */
public abstract class AbstractPromotionCalculationParameters implements PromotionCalculationParameters
{
    /**
     * A set of {@link com.cyrinor.component.spreadsheet.capi.CalculationRule.ParameterSpec} objects to be calculated.
     */
    protected Set<CalculationRule.ParameterSpec<? extends CellSelector<? extends ComputedItem>>> params;

    @Override
    public abstract void transformParameters(
                    PromotionEvaluationObjects promotionEvaluationObjects,
                    Map<CellSelector<? extends ComputedItem>, Collection<? extends ComputedItem>> parameterMap);

    @Override
    public Collection<CalculationRule.ParameterSpec<? extends CellSelector<? extends ComputedItem>>> getParams()
    {
        // Creating the set here means getParams never returns null, even if no subclass assigned
        // params. A set assigned before the first call is kept as is.
        if (null == params)
        {
            params = new HashSet<>();
        }
        return params;
    }

}
