package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.replication.AbstractReplicationTimePOKey;

/**
 * Replication Time Table Primary Key Object class for persistence object PromotionCode USER Purpose: Used to replicate
 * information
 */

public class PromotionCodePOReplicationTimePOKey extends AbstractReplicationTimePOKey
{

    /**
     * Serial version UID for serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public PromotionCodePOReplicationTimePOKey()
    {
        super();

    }

    /**
     * Constructor
     */
    public PromotionCodePOReplicationTimePOKey(String RT_UUID, String replicationTargetID)
    {
        // Key order is promotion code UUID first, then replication target ID.
        super(RT_UUID, replicationTargetID);
    }
}
