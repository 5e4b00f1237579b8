package com.cyrinor.component.marketing.internal.promotion.auditing.refs.reference;

import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;
import com.cyrinor.component.auditing.capi.ref.provider.BaseAuditObjectRefProvider;
import com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPO;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditPromotionCodeGroupRef;

/**
 * Generates for a promotion code group a {@link AuditPromotionCodeGroupRef}, to identify the promotion code group
 * without referencing it directly.
 */
public class AuditPromotionCodeGroupRefProvider extends BaseAuditObjectRefProvider<PromotionCodeGroupPO>
{
    /**
     * Matches PromotionCodeGroupPO and its subclasses; only the persistent object type is
     * supported, not any interface it may implement.
     */
    @Override
    public boolean isClassSupported(Class<?> clazz)
    {
        return PromotionCodeGroupPO.class.isAssignableFrom(clazz);
    }

    /**
     * Returns a ref that identifies the code group in audit data instead of keeping a direct
     * reference to the persistent object.
     */
    @Override
    public AuditObjectRef<PromotionCodeGroupPO> getObjectRef(PromotionCodeGroupPO o)
    {
        return new AuditPromotionCodeGroupRef(o);
    }

}
