/*
 * Compares two baskets and records only the aspects that differ: the number of product line items,
 * the grand total gross and the grand total net. The result is a BasketDifferencesImpl whose
 * entries stay null for every aspect that matched or could not be compared, so callers read null
 * as "no difference". The first basket is treated as the original and the second as the changed
 * one.
 */
package com.cyrinor.component.basket.internal;

import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketDifferenceService;
import com.cyrinor.component.basket.capi.BasketDifferences;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;

import java.util.Collection;

/**
 * @see BasketDifferenceService
 */
public class BasketDifferenceServiceImpl implements BasketDifferenceService
{
    @Override
    public BasketDifferences compareBaskets(BasketBO basket1, BasketBO basket2)
    {
        BasketDifferencesImpl differences = new BasketDifferencesImpl();

        Collection<? extends BasketProductLineItemBO> originalItems = basket1.getProductLineItemBOs();
        Collection<? extends BasketProductLineItemBO> modifiedItems = basket2.getProductLineItemBOs();
        // Only the counts are compared, not the line items themselves; for example, two baskets
        // with 3 items each but different products record no difference.
        if (originalItems.size() != modifiedItems.size())
        {
            differences.setProductLineItemCount(originalItems.size(), modifiedItems.size());
        }

        // A total is compared only when both baskets have one; if either side is null, nothing is
        // recorded, even when the other side has a value.
        if (basket1.getGrandTotalGross() != null && basket2.getGrandTotalGross() != null)
        {
            // The whole total objects are compared, but only their BigDecimal values are stored in
            // the difference.
            if (!basket1.getGrandTotalGross().equals(basket2.getGrandTotalGross()))
            {
                differences.setTotalGross(basket1.getGrandTotalGross().getValue(), basket2.getGrandTotalGross().getValue());
            }
        }

        if (basket1.getGrandTotalNet() != null && basket2.getGrandTotalNet() != null)
        {
            if (!basket1.getGrandTotalNet().equals(basket2.getGrandTotalNet()))
            {
                differences.setTotalNet(basket1.getGrandTotalNet().getValue(), basket2.getGrandTotalNet().getValue());
            }
        }

        return differences;
    }
}
