/*
 * Supplies audit references for price lists. The framework asks isClassSupported whether a class
 * is handled, then getObjectRef wraps the given PriceList in a new AuditPriceListRef.
 */
package com.cyrinor.component.pricing.internal.auditing.refs.reference;

import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;
import com.cyrinor.component.auditing.capi.ref.provider.BaseAuditObjectRefProvider;
import com.cyrinor.component.pricing.capi.auditing.refs.AuditPriceListRef;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;

/**
 * Provider responsible to provide an implementation of {@link AuditPriceListRef} for a {@link PriceList} object.
 */
public class AuditPriceListRefProvider extends BaseAuditObjectRefProvider<PriceList>
{
    public boolean isClassSupported(final Class<?> clazz)
    {
        // Accepts PriceList itself and any subtype or implementation of it.
        return PriceList.class.isAssignableFrom(clazz);
    }

    @Override
    public AuditObjectRef<PriceList> getObjectRef(final PriceList o)
    {
        return new AuditPriceListRef(o);
    }
}
