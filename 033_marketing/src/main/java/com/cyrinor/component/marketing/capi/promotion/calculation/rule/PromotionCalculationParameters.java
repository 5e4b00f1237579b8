/*
 * Contract for promotion rule parameters. getParams supplies the parameter specifications of a
 * calculation rule, and transformParameters receives the promotion evaluation objects together
 * with a map from each cell selector to the computed items it selected.
 */
package com.cyrinor.component.marketing.capi.promotion.calculation.rule;

import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.spreadsheet.capi.CalculationRule;
import com.cyrinor.component.spreadsheet.capi.CellSelector;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;

import java.util.Collection;
import java.util.Map;

public interface PromotionCalculationParameters
{

    void transformParameters(PromotionEvaluationObjects promotionEvaluationObjects,
                             Map<CellSelector<? extends ComputedItem>,
                             Collection<? extends ComputedItem>> parameters);

    Collection<CalculationRule.ParameterSpec<? extends CellSelector<? extends ComputedItem>>> getParams();
    
}
