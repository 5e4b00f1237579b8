/*
 * Supplies the current time as the shipping date; getShippingDate builds a new Date on every call,
 * so each caller gets the moment of its call.
 */
package com.cyrinor.component.shipping.internal.defaultdataprovider;

import com.cyrinor.component.shipping.capi.shippingdataprovider.ShippingDateProvider;

import java.util.Date;

/**
 * The provider for shipping date.
 */
public class DefaultShippingDateProviderImpl implements ShippingDateProvider {

    /** {@inheritDoc} */
    @Override
    public Date getShippingDate() {
        return new Date();
    }
}
