/*
 * Supplies audit object references for promotions. isClassSupported accepts Promotion and any
 * subtype, and getObjectRef wraps the given promotion in a new AuditPromotionRef.
 */
package com.cyrinor.component.marketing.internal.promotion.auditing.refs.reference;

import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;
import com.cyrinor.component.auditing.capi.ref.provider.BaseAuditObjectRefProvider;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditPromotionRef;

/**
 * Generates for a Promotion a {@link AuditPromotionRef}, to identify the Promotion without referencing it directly.
 */
public class AuditPromotionRefProvider extends BaseAuditObjectRefProvider<Promotion>
{
    @Override
    public boolean isClassSupported(Class<?> clazz)
    {
        // isAssignableFrom also matches subclasses and implementations of Promotion, not only
        // Promotion itself.
        return Promotion.class.isAssignableFrom(clazz);
    }

    @Override
    public AuditObjectRef<Promotion> getObjectRef(Promotion o)
    {
        // A new reference object is created on every call.
        return new AuditPromotionRef(o);
    }
}
