/*
 * Holds the settings one promotion calculation runs with: the allowed promotion types, the context
 * handler, a list of action executor out-params, the selector for source product line items, and
 * the precision and rounding mode for amounts. The constructor sets every field and there are no
 * setters, so the references are fixed once the object is built.
 */
package com.cyrinor.component.marketing.capi.promotion.calculation.rule;

import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.ActionExecutorOutParams;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.PromotionCalculationRule.PromotionCalculationContextHandler;
import com.cyrinor.component.spreadsheet.capi.CellSelector.Group;

import java.math.RoundingMode;
import java.util.Collection;
import java.util.List;

/**
 * Calculation context for promotions, which contains the handler „PromotionCalculationContextHandler“.
 */
public class PromotionCalculationContext
{
    
    /**
     * Action descriptor IDs this calculation may execute; isActionAllowed tests membership in this
     * collection.
     */
    private Collection<String> promotionTypes;
    private PromotionCalculationContextHandler contextHandler;
    /**
     * Stored by reference, not copied, so the caller's list and the one this getter returns are
     * the same object.
     */
    private List<ActionExecutorOutParams> outParams;
    private Group<ComputedProductLineItem> sourceProductLineItemsSelector;
    private int precision;
    /**
     * The initializer value true is always replaced by the constructor argument.
     */
    private boolean currencyBasedPrecision = true;
    private RoundingMode roundMode;
    
    public PromotionCalculationContext(Collection<String> promotionTypes, PromotionCalculationContextHandler contextHandler, 
        List<ActionExecutorOutParams> outParams, Group<ComputedProductLineItem> sourceProductLineItemsSelector, 
        int precision, boolean currencyBasedPrecision, RoundingMode roundMode)
    {
        this.promotionTypes = promotionTypes;
        this.contextHandler = contextHandler;
        this.outParams = outParams;
        this.sourceProductLineItemsSelector = sourceProductLineItemsSelector;
        this.precision = precision;
        this.currencyBasedPrecision = currencyBasedPrecision;
        this.roundMode=roundMode;
    }
    
    public PromotionCalculationContextHandler getContextHandler()
    {
        return contextHandler;
    }
    
    public Collection<String> getPromotionTypes()
    {
        return this.promotionTypes;
    }
    
    public boolean isActionAllowed(Action action)
    {
        // An action is allowed only when its descriptor ID is one of the promotion types; for
        // example, types {A, B} allow an action with ID B and reject one with ID C.
        return this.promotionTypes.contains(action.getActionDescriptorID());
    }
    
    public List<ActionExecutorOutParams> getOutParams()
    {
        return outParams;
    }
    
    public Group<ComputedProductLineItem> getSourceProductLineItemsSelector()
    {
        return sourceProductLineItemsSelector;
    }

    public int getPrecision()
    {
        return precision;
    }

    public boolean getCurrencyBasedPrecision()
    {
        return currencyBasedPrecision;
    }

    /**
     * @return the roundMode
     */
    public RoundingMode getRoundMode()
    {
        return roundMode;
    }
    
    
}
