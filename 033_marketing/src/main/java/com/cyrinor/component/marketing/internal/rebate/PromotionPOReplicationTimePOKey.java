package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.replication.AbstractReplicationTimePOKey;

/**
 * Primary key of the replication time objects of promotions.
 */
public class PromotionPOReplicationTimePOKey extends AbstractReplicationTimePOKey
{
    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /**
     * Instantiates a new promotion po replication time po key.
     */
    public PromotionPOReplicationTimePOKey()
    {
    }

    /**
     * Instantiates a new promotion po replication time po key.
     * 
     * @param RT_UUID the rt_uuid
     * @param replicationTargetID the replication target id
     */
    public PromotionPOReplicationTimePOKey(final String RT_UUID, final String replicationTargetID)
    {
        // Both values go to the superclass, which forms the key from the replication time UUID and
        // the target ID together.
        super(RT_UUID, replicationTargetID);
    }
}
