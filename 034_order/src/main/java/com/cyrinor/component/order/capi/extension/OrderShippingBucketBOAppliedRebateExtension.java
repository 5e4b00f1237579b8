package com.cyrinor.component.order.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.order.capi.OrderShippingBucketBO;
import com.cyrinor.component.promotion.capi.AppliedRebateBO;

import java.util.Collection;

/**
 * Allows to read the applied rebates from the order shipping bucket.
 *
 * @see OrderShippingBucketBO
 *
 * @param <B>
 *            the basic business interface of the extension
 */
public interface OrderShippingBucketBOAppliedRebateExtension<B extends OrderShippingBucketBO>
                extends BusinessObjectExtension<B>
{
    /**
     * Extension Id constant
     */
    static final String EXTENSION_ID = "AppliedRebate";

    /**
     * Returns the total of the shipping rebates.
     *
     * @return Money
     */
    Money getShippingRebatesTotal();

    /**
     * Returns the total of the shipping rebates without their tax.
     *
     * @return Money
     */
    Money getShippingRebatesTotalNet();

    /**
     * Returns the total of the shipping rebates including their tax.
     *
     * @return Money
     */
    Money getShippingRebatesTotalGross();

    /**
     * Returns all shipping promotions of this shipping bucket.
     *
     * @return the applied shipping rebates for this bucket
     */
    Collection<? extends AppliedRebateBO> getAppliedShippingRebates();
}
