/*
 * Puts product line items into one shipping bucket and returns it as a one-element list. The
 * bucket's shipping method, ship-to address and regions come from the line item container, not
 * from the items. The container method takes the independent product line items. The set method
 * keeps only product line items and reaches the container through the first one it meets.
 * setRegionResolver must be called first whenever the container has a ship-to address.
 */
package com.cyrinor.component.shipping.internal.shippingbucketcomposer;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.component.region.capi.regionresolver.RegionResolver;
import com.cyrinor.component.shipping.capi.shippingbucket.ShippingBucket;
import com.cyrinor.component.shipping.capi.shippingbucket.ShippingBucketImpl;
import com.cyrinor.component.shipping.capi.shippingbucketcomposer.ShippingBucketComposer;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SingleShippingBucketComposer implements ShippingBucketComposer
{

    private RegionResolver regionResolver;

    @Override
    public List<ShippingBucket> composeShippingBuckets(LineItemCtnr lineItemCtnr)
    {
        ShippingBucket bucket = new ShippingBucketImpl();
        Iterator<ProductLineItem> plisIt = lineItemCtnr.createIndependentProductLineItemsIterator();
        while (plisIt.hasNext())
        {
            ProductLineItem productLineItem = plisIt.next();
            bucket.addProductLineItem(productLineItem);
        }
        setShippingBucketData(bucket, lineItemCtnr);
        return Collections.singletonList(bucket);
    }

    @Override
    public List<ShippingBucket> composeShippingBuckets(Set<LineItem> lineItemSet)
    {
        ShippingBucket bucket = new ShippingBucketImpl();
        // Used only to reach a container; with a set, iteration order decides which product item
        // is first.
        ProductLineItem item = null;
        for (LineItem lineItem : lineItemSet)
        {
            if (lineItem instanceof ProductLineItem)
            {
                ProductLineItem pli = (ProductLineItem) lineItem;
                bucket.addProductLineItem(pli);
                if (item == null)
                {
                    item = pli;
                }
            }
        }
        // When the set holds no product line item, the bucket stays empty with no container,
        // method or address set, yet it is still returned in the list.
        if (item != null)
        {
            LineItemCtnr lineItemCtnr = item.getLineItemCtnr();
            setShippingBucketData(bucket, lineItemCtnr);
        }
        // Collections.singletonList is immutable, so callers cannot add buckets to the returned
        // list.
        return Collections.singletonList(bucket);
    }

    private void setShippingBucketData(ShippingBucket bucket, LineItemCtnr lineItemCtnr)
    {
        bucket.setLineItemCtnr(lineItemCtnr);
        bucket.setSelectedShippingMethod(lineItemCtnr.getShippingMethod());
        Address shipToAddress = lineItemCtnr.getShipToAddress();
        bucket.setShipToAddress(shipToAddress);
        if (shipToAddress != null)
        {
            bucket.setRegions(regionResolver.determineRegions(shipToAddress));
        }
    }

    public void setRegionResolver(RegionResolver regionResolver)
    {
        this.regionResolver = regionResolver;
    }
}
