/*
 * Orders shipping buckets by handing their selected shipping methods to ShippingMethodComparator,
 * so bucket order follows shipping method order.
 */
package com.cyrinor.component.shipping.capi.shippingbucket;

import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethodComparator;

import java.util.Comparator;

/**
 * Compares two shipping buckets by shipping ranking.
 */
public class ShippingBucketComparator implements Comparator<ShippingBucket>
{
    @Override
    public int compare(final ShippingBucket shippingBucket1, final ShippingBucket shippingBucket2)
    {
        // If either bucket is null, the pair counts as equal and 0 is returned, whatever the other
        // bucket holds.
        if ((shippingBucket1 != null) && (shippingBucket2 != null))
        {
            ShippingMethodComparator shippingMethodComparator = new ShippingMethodComparator();
            return shippingMethodComparator.compare(shippingBucket1.getSelectedShippingMethod(),
                            shippingBucket2.getSelectedShippingMethod());
        }

        return 0;
    }
}
