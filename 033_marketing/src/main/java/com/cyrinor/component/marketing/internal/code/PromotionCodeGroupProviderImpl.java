/*
 * Resolves a promotion code group by its ID within a domain through the injected factory's
 * alternate-key lookup, wrapping a found object in PromotionCodeGroupImpl.
 */
package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.component.marketing.capi.code.PromotionCodeGroup;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroupProvider;

import javax.inject.Inject;

public class PromotionCodeGroupProviderImpl
    implements PromotionCodeGroupProvider
{
    @Inject
    private PromotionCodeGroupPOFactory factory;

    @Override
    public PromotionCodeGroup create(String id, String domainID)
    {
        // Nothing is created here: an unknown ID and domain pair returns null.
        PromotionCodeGroupPO groupPO = factory.getObjectByAlternateKey(new PromotionCodeGroupPOAlternateKey(id, domainID));
        if (groupPO != null)
        {
            return new PromotionCodeGroupImpl(groupPO);
        }
        return null;
    }
}
