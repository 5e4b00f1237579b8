/*
 * Maps affiliate partner objects to audit references: isClassSupported accepts AffiliatePartner
 * and any subtype, and getObjectRef wraps the given partner in a new AuditAffiliatePartnerRef.
 */
package com.cyrinor.component.marketing.capi.affiliate.auditing.refs.reference;

import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;
import com.cyrinor.component.auditing.capi.ref.provider.BaseAuditObjectRefProvider;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartner;
import com.cyrinor.component.marketing.capi.affiliate.auditing.refs.AuditAffiliatePartnerRef;

/**
 * <p>
 * Provides {@link AuditAffiliatePartnerRef} objects upon request.
 * </p>
 */
public class AuditAffiliatePartnerRefProvider extends BaseAuditObjectRefProvider<AffiliatePartner>
{

    public boolean isClassSupported(Class<?> clazz)
    {
        // isAssignableFrom is true for AffiliatePartner itself or a subtype, but false for a
        // supertype; a null class throws NullPointerException.
        return AffiliatePartner.class.isAssignableFrom(clazz);
    }

    @Override
    public AuditObjectRef<AffiliatePartner> getObjectRef(AffiliatePartner o)
    {
        // A new reference object is built on each call.
        return new AuditAffiliatePartnerRef(o);
    }
}
