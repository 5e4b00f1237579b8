package com.cyrinor.component.marketing.internal.campaign;

import com.cyrinor.beehive.core.capi.replication.AbstractReplicationTimePOKey;

/**
 * Key for the access to <code>CampaignPOReplicationTimePO</code> instances.
 */
public class CampaignPOReplicationTimePOKey extends AbstractReplicationTimePOKey
{
    /**
     * Serial version UID for serialization
     */
    private static final long serialVersionUID = 1L;

    /**
     * Standard constructor which is needed by the ORM, but not usable in application coding.
     */
    public CampaignPOReplicationTimePOKey()
    {
        super();
    }

    /**
     * Constructor of the key with all primary key attributes
     */
    public CampaignPOReplicationTimePOKey(String RT_UUID, String replicationTargetID)
    {
        // Both parts are needed: the campaign UUID and the replication target ID.
        super(RT_UUID, replicationTargetID);
    }

}
