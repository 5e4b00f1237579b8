package com.cyrinor.component.marketing.capi.promotion.action.outparams;

import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.PromotionCalculationParameters;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.spreadsheet.capi.CalculationRule.ParameterSpec;
import com.cyrinor.component.spreadsheet.capi.CellSelector;
import com.cyrinor.component.spreadsheet.capi.CellSelector.Group;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class encapsulates the output parameters for SingleBasePricesSpreadsheetAction<br>
 */
public class SingleBasePricesOutParams implements PromotionCalculationParameters
{
    /**
     * All four selectors stay null unless their spec is given. The two-argument constructor always
     * leaves the two without-order-discount selectors null.
     */
    private Group<ComputedMoneyItem> singleBasePricesSelector;
    private Group<ComputedMoneyItem> singleBasePricesRemainderSelector;
    private Group<ComputedMoneyItem> singleBasePricesWithoutOrderDiscountsSelector;
    private Group<ComputedMoneyItem> singleBasePricesWithoutOrderDiscountsRemainderSelector;

    /**
     * This class keeps its own params set because it implements PromotionCalculationParameters
     * directly and does not extend the abstract out params base class.
     */
    protected Set<ParameterSpec<? extends CellSelector<? extends ComputedItem>>> params = new HashSet<>();

    /**
     * Creates the output parameters without the selectors excluding order discounts.
     */
    public SingleBasePricesOutParams(ParameterSpec<Group<ComputedMoneyItem>> singleBasePricesOut,
                                     ParameterSpec<Group<ComputedMoneyItem>> singleBasePricesRemainderOut)
    {
        // This delegates with nulls for the order-discount-free outputs, so only the two plain
        // single base price outputs can be registered.
        this(singleBasePricesOut, singleBasePricesRemainderOut, null, null);
    }

    /**
     * @param singleBasePricesOut {@link ParameterSpec} of {@link ComputedMoneyItem}s representing the single base price of the related line item.<br>
     *                                   <code>null</code> if {@code singleBasePrices} are not to be calculated.
     * @param singleBasePricesRemainderOut {@link ParameterSpec} of {@link ComputedMoneyItem}s representing the single base price of the remaining quantity of the related line item.<br>
     *                                   <code>null</code> if {@code singleBasePricesRemainder} are not to be calculated.
     * @param singleBasePricesWithoutOrderDiscountsOut {@link ParameterSpec} of {@link ComputedMoneyItem}s representing the single base price of the related line item without order discounts.<br>
     *                                   <code>null</code> if {@code singleBasePricesWithoutOrderDiscounts} are not to be calculated.
     * @param singleBasePricesWithoutOrderDiscountsRemainderOut {@link ParameterSpec} of {@link ComputedMoneyItem}s representing the single base price of the remaining quantity of the related line item without order discounts.<br>
     *                                   <code>null</code> if {@code singleBasePricesWithoutOrderDiscountsRemainder} are not to be calculated.
     */
    @SuppressWarnings({"unchecked"})
    public SingleBasePricesOutParams(ParameterSpec<Group<ComputedMoneyItem>> singleBasePricesOut,
                                     ParameterSpec<Group<ComputedMoneyItem>> singleBasePricesRemainderOut,
                                     ParameterSpec<Group<ComputedMoneyItem>> singleBasePricesWithoutOrderDiscountsOut,
                                     ParameterSpec<Group<ComputedMoneyItem>> singleBasePricesWithoutOrderDiscountsRemainderOut)
    {
        // Each spec is optional. A null spec is neither stored nor added, so params holds only the
        // outputs that were actually requested.
        if (null != singleBasePricesOut)
        {
            // The cast relies on the unchecked suppression above. The spec is already typed as
            // Group of ComputedMoneyItem.
            this.singleBasePricesSelector = singleBasePricesOut.getSelector();
            params.add(singleBasePricesOut);
        }
        if (null != singleBasePricesRemainderOut)
        {
            this.singleBasePricesRemainderSelector = singleBasePricesRemainderOut.getSelector();
            params.add(singleBasePricesRemainderOut);
        }

        // The variants without order discounts are registered independently of the plain ones, so
        // any combination of the four outputs is allowed.
        if (null != singleBasePricesWithoutOrderDiscountsOut)
        {
            this.singleBasePricesWithoutOrderDiscountsSelector = singleBasePricesWithoutOrderDiscountsOut.getSelector();
            params.add(singleBasePricesWithoutOrderDiscountsOut);
        }
        if (null != singleBasePricesWithoutOrderDiscountsRemainderOut)
        {
            this.singleBasePricesWithoutOrderDiscountsRemainderSelector = singleBasePricesWithoutOrderDiscountsRemainderOut.getSelector();
            params.add(singleBasePricesWithoutOrderDiscountsRemainderOut);
        }
    }

    /**
     * Returns the {@link Group} of {@link ComputedMoneyItem}s selector representing the single base price of the {@link LineItem}.
     * @return the {@link ComputedMoneyItem} selector.
     */
    public Group<ComputedMoneyItem> getSingleBasePricesSelector()
    {
        return singleBasePricesSelector;
    }

    /**
     * Returns the {@link Group} of {@link ComputedMoneyItem}s selector representing the single base price of the remaining quantity of the {@link LineItem}.
     *
     * @return the {@link ComputedMoneyItem} selector.
     */
    public Group<ComputedMoneyItem> getSingleBasePricesRemainderSelector()
    {
        return singleBasePricesRemainderSelector;
    }

    /**
     * Returns the {@link Group} of {@link ComputedMoneyItem}s selector representing the single
     * base price of the {@link LineItem} excluding all order discounts.
     * @return the {@link ComputedMoneyItem} selector.
     */
    public Group<ComputedMoneyItem> getSingleBasePricesWithoutOrderDiscountsSelector()
    {
        return singleBasePricesWithoutOrderDiscountsSelector;
    }

    /**
     * Returns the {@link Group} of {@link ComputedMoneyItem}s selector representing the single
     * base price of the remaining quantity of the {@link LineItem} excluding all order discounts.
     * @return the {@link ComputedMoneyItem} selector.
     */
    public Group<ComputedMoneyItem> getSingleBasePricesWithoutOrderDiscountsRemainderSelector()
    {
        return singleBasePricesWithoutOrderDiscountsRemainderSelector;
    }

    /**
     * This is an empty implementation, so the computed items for these selectors are left exactly
     * as calculated.
     */
    @Override
    public void transformParameters(PromotionEvaluationObjects evaluationObjects, Map<CellSelector<? extends ComputedItem>, Collection<? extends ComputedItem>> items) { }

    @Override
    public Collection<ParameterSpec<? extends CellSelector<? extends ComputedItem>>> getParams()
    {
        // Since params is protected and not final, it could be reassigned to null. In that case
        // this getter recreates an empty set and stores it, so callers never receive null. Any
        // previously registered specs are not restored.
        if (null == params)
        {
            params = new HashSet<>();
        }
        return params;
    }
}
