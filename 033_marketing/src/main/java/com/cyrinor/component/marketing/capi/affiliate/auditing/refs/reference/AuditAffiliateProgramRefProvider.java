/*
 * Maps affiliate programs to audit references: isClassSupported accepts AffiliateProgram and its
 * subtypes, and getObjectRef builds an AuditAffiliateProgramRef from the program.
 */
package com.cyrinor.component.marketing.capi.affiliate.auditing.refs.reference;

import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;
import com.cyrinor.component.auditing.capi.ref.provider.BaseAuditObjectRefProvider;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgram;
import com.cyrinor.component.marketing.capi.affiliate.auditing.refs.AuditAffiliateProgramRef;

/**
 * <p>
 * Provides {@link AuditAffiliateProgramRef} objects upon request.
 * </p>
 */
public class AuditAffiliateProgramRefProvider extends BaseAuditObjectRefProvider<AffiliateProgram>
{

    public boolean isClassSupported(Class<?> clazz)
    {
        return AffiliateProgram.class.isAssignableFrom(clazz);
    }

    @Override
    public AuditObjectRef<AffiliateProgram> getObjectRef(AffiliateProgram o)
    {
        // The program and its affiliate partner must be non-null, since the reference constructor
        // reads the partner's id and lead-locale display name.
        return new AuditAffiliateProgramRef(o);
    }
}
