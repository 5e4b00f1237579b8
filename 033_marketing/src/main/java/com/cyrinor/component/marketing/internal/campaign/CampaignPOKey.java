package com.cyrinor.component.marketing.internal.campaign;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Key for the access to <code>CampaignPO</code> instances.
 */
public class CampaignPOKey extends ExtensibleObjectPOKey
{
    /**
     * Serial version UID for serialization
     */
    private static final long serialVersionUID = 1L;

    /**
     * Standard constructor which is needed by the ORM, but not usable in application coding.
     */
    public CampaignPOKey()
    {
        super();
    }

    /**
     * Constructor of the key with <code>UUID</code>
     */
    public CampaignPOKey(String UUID)
    {
        // The UUID is the only primary key attribute of a campaign.
        super(UUID);
    }

}
