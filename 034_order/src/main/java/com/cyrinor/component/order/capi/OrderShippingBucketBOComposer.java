package com.cyrinor.component.order.capi;

import java.util.Collection;

/**
 * The Interface OrderShippingBucketBOComposer.
 */
public interface OrderShippingBucketBOComposer
{
    /**
     * Compose shipping bucket bos.
     *
     * @param orderBO the orderBO
     * @param <T> the type of shipping bucket BO
     * @return the collection of orderShippingBucketBOs
     */
    <T extends OrderShippingBucketBO> Collection<T> composeShippingBucketBOs(OrderBO orderBO);

}
