package com.cyrinor.component.shipping.internal.shippingchargecalculator.util;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.component.shipping.capi.shippingbucket.ShippingBucket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * Util class for sort the items of a shipping bucket.
 */
public class ItemSortUtil
{

    /**
     * Sorts by getPosition() ascending. A null item sorts before any non-null item. Equal
     * positions compare as 0, so the stable Collections.sort keeps their set iteration order.
     */
    private static final Comparator<ProductLineItem> pliPositionComparator = new Comparator<ProductLineItem>()
    {

        /**
         * This implementation define based on the position attribute of the
         * {@link ProductLineItem} (Shopping item) as smaller as it is.
         * <p>
         * {@inheritDoc}
         * 
         */
        @Override
        public int compare(ProductLineItem arg0, ProductLineItem arg1)
        {
            boolean bothNull = arg0 == null && arg1 == null;
            boolean samePos = arg0 != null && arg1 != null && arg0.getPosition() == arg1.getPosition();

            if (bothNull || samePos)
            {
                return 0;
            }
            else
            {
                // Both nulls were handled above, so a null arg0 here means arg1 is non-null and
                // gives -1. A null arg1 with non-null arg0 falls through to 1.
                if (arg0 == null || (arg1 != null && arg0.getPosition() < arg1.getPosition()))
                {
                    return -1;
                }
            }
            return 1;
        }
    };

    /**
     * Return a new list of the sorted items based on their position in increasing
     * order.
     * 
     * @param aShippingBucket bucket to sort oder the pli elements.
     * @return The sorted list of product line items.
     */
    public static List<ProductLineItem> getPositionSortedPLIs(ShippingBucket aShippingBucket)
    {
        Set<ProductLineItem> productLineItems = aShippingBucket.getProductLineItems();
        // The items are copied into a new list, so sorting never reorders the bucket's own set. An
        // empty bucket yields an empty list.
        List<ProductLineItem> pliList = new ArrayList<ProductLineItem>(productLineItems.size());
        pliList.addAll(productLineItems);
        Collections.sort(pliList, pliPositionComparator);
        return pliList;
    }
}
