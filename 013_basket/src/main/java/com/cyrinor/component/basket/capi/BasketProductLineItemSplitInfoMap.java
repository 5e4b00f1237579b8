package com.cyrinor.component.basket.capi;

import java.util.Collection;
import java.util.Map;

/**
 * {@linkplain BasketProductLineItemSplitInfoMap}
 *
 * <p>Map of{@link BasketProductLineItemSplitInfo}s which holds a list of information
 * from splits created for a {@link BasketProductLineItemBO}.</p>
 *
 * <p>The whole map is identified with the <code>id</code>, which must be generated
 * externally. The managed information about the splits contains
 * <ul>
 * <li>list of identifiers for each split (index starts at 0)</li>
 * <li>arbitrary custom attributes stored for a split</li>
 * </ul>
 * <br/><br>
 * The mapping of {@link BasketProductLineItemBO}s to a set of {@link BasketProductLineItemSplitInfo}s
 * is in the competence of a {@link BasketProductLineItemSplitStrategy}.<br/>
 *
 */
public interface BasketProductLineItemSplitInfoMap
                extends Map<BasketProductLineItemBO, Collection<BasketProductLineItemSplitInfo>>
{
    /**
     * Returns the ID of this splitinfo map
     *
     * @return the ID of the splitinfo map
     */
    String getID();

    /**
     * Returns a stored Splitinfo, based on its ID.
     *
     * @param pli the product line item, which is mapped to the requested split info
     * @param id the ID of the split info
     * @return the split info stored with the ID
     */
    BasketProductLineItemSplitInfo getSplitInfoByID(BasketProductLineItemBO pli, String id);
}
