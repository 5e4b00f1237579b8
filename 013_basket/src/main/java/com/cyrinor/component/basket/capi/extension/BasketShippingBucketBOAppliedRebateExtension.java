package com.cyrinor.component.basket.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.basket.capi.BasketShippingBucketBO;
import com.cyrinor.component.promotion.capi.AppliedRebateBO;

import java.util.Collection;

/**
 * BasketShippingBucketBOAppliedRebateExtension is used to retrieve Applied rebate associated to the basket shipping
 * bucket.
 */
public interface BasketShippingBucketBOAppliedRebateExtension<B extends BasketShippingBucketBO>
                extends BusinessObjectExtension<B>
{
    /**
     * Extension id String to get the instance.
     */
    String EXTENSION_ID = "AppliedRebate";

    /**
     * @return the cumulated rebate amount of all applied shipping value rebates
     */
    Money getShippingRebatesTotal();

    /**
     * @return the cumulated rebate amount of all applied shipping value rebates in net price
     */
    Money getShippingRebatesTotalNet();

    /**
     * @return the cumulated rebate amount of all applied shipping value rebates in gross price
     */
    Money getShippingRebatesTotalGross();

    /**
     * @return applied shipping value rebates
     */
    Collection<? extends AppliedRebateBO> getAppliedShippingRebates();
}
