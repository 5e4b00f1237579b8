package com.cyrinor.component.basket.capi;

import java.util.Collection;

/**
 * Responsible for splitting a single {@link BasketProductLineItemBO} in multiple
 * {@link BasketProductLineItemSplitInfo}s.
 *
 */
public interface BasketProductLineItemSplitStrategy
{

    /**
     * Split the given line item and create the resulting split infos for it.
     *
     * @param pli the product line item
     *
     * @return The collection of splitinfos.
     */
    Collection<BasketProductLineItemSplitInfo> split(BasketProductLineItemBO pli);
}
