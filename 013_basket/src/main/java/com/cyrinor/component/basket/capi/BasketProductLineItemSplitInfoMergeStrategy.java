package com.cyrinor.component.basket.capi;

import java.util.Map;

/**
 * The merges any number of component {@link BasketProductLineItemSplitInfo}s in a {@link BasketProductLineItemSplitInfoMap}
 * to the same number of {@link BasketProductLineItemBO}s. Number and content of component
 * splits is {@link BasketProductLineItemSplitInfoMap} determined externally.
 *
 */
public interface BasketProductLineItemSplitInfoMergeStrategy
{
    /**
     * Returns a Map<{@link BasketProductLineItemSplitInfo}, {@link BasketProductLineItemBO}>.
     * Expectation: <b>all</b> splits result in exactly one new line item.
     *
     * @param splitInfoMap a SplitInfoMap which contains any number of splits.
     *
     * @return a list of new line items, one for each split
     */
    Map<BasketProductLineItemSplitInfo, BasketProductLineItemBO> merge(
                    BasketProductLineItemSplitInfoMap splitInfoMap);

}
