package com.cyrinor.component.order_orm.internal.extension.status.provider;

import com.google.inject.Provider;

/**
 * Supplies the literal status string "NEW", in upper case, to whatever injects this provider.
 */
public class CancelableOrderWithStatusNewProvider implements Provider<String>
{
    /**
     * Returns the order status "new".
     *
     * @return order status "new"
     */
    @Override
    public String get()
    {
        return "NEW";
    }
}
