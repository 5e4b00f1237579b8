package com.cyrinor.component.shipping.capi.shippingbucketcomposer;

/**
 *  The ShippingBucketComposerProvider provides access to the ShippingBucketComposer used within an application
 */
public interface ShippingBucketComposerProvider {
    /**
     * Retrieve a ShippingBucketComposer. The ShippingBucketComposer associated with the provider
     * will be retuned or it will be retrieved from an internal
     * registry.
     *
     * @return ShippingBucketComposer
     */
    ShippingBucketComposer getShippingBucketComposer();
}
