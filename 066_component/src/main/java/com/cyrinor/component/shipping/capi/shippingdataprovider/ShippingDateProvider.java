package com.cyrinor.component.shipping.capi.shippingdataprovider;

import com.cyrinor.beehive.core.capi.common.Provider;

import java.util.Date;

/**
 * The interface ShippingDateProvider returns a shipping date.
 */
public interface ShippingDateProvider extends Provider
{
    /**
     * Returns the date for shipping.
     *
     * @return Date
     */
    public Date getShippingDate();
}
