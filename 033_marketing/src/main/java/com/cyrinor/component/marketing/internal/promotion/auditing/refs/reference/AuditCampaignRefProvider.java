/*
 * Supplies audit object references for campaigns. isClassSupported accepts Campaign and any
 * subtype, and getObjectRef wraps the given campaign in a new AuditCampaignRef.
 */
package com.cyrinor.component.marketing.internal.promotion.auditing.refs.reference;

import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;
import com.cyrinor.component.auditing.capi.ref.provider.BaseAuditObjectRefProvider;
import com.cyrinor.component.marketing.capi.campaign.Campaign;
import com.cyrinor.component.marketing.internal.promotion.auditing.refs.AuditCampaignRef;

/**
 * Generates for a Campaign a {@link AuditCampaignRef}, to identify the Campaign without referencing it directly.
 */
public class AuditCampaignRefProvider extends BaseAuditObjectRefProvider<Campaign>
{
    @Override
    public boolean isClassSupported(Class<?> clazz)
    {
        // isAssignableFrom also matches subclasses and implementations of Campaign, not only
        // Campaign itself.
        return Campaign.class.isAssignableFrom(clazz);
    }

    @Override
    public AuditObjectRef<Campaign> getObjectRef(Campaign o)
    {
        // A new reference object is created on every call.
        return new AuditCampaignRef(o);
    }

}
