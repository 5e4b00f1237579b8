package com.cyrinor.component.shipping.capi.shippingbucketcomposer;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.component.shipping.capi.shippingbucket.ShippingBucket;

import java.util.List;
import java.util.Set;

/**
 * composes ShippingBucket for Orders and Shopping Carts.
 */
public interface ShippingBucketComposer {
    /**
     *  Create a list of ShippingBuckets from the specified LineItemContainer.
     *  No exceptions will be thrown meaning you will always get a ShippingBucket list, in case of erros list can be empty.
     *
     *@param coli LineItemContainer
     *@return List of ShippingBucket
     */
    List<ShippingBucket> composeShippingBuckets(LineItemCtnr coli);

    /**
     *  Create a list of ShippingBuckets from the specified PLIs
     *  No exceptions will be thrown meaning you will always get a ShippingBucket list, in case of erros list can be empty.
     *
     *@param productLineItems list of PLIs
     *@return List of ShippingBucket
     */
    List<ShippingBucket> composeShippingBuckets(Set<LineItem> productLineItems);
}
