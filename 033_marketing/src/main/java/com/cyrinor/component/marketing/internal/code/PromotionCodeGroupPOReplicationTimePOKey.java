/*
 * Composite key for a promotion code group replication time record, pairing the group's UUID with
 * a replication target ID and passing both to AbstractReplicationTimePOKey.
 */
package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.replication.AbstractReplicationTimePOKey;

public class PromotionCodeGroupPOReplicationTimePOKey extends AbstractReplicationTimePOKey
{
    private static final long serialVersionUID = 1L;

    public PromotionCodeGroupPOReplicationTimePOKey()
    {
    }

    public PromotionCodeGroupPOReplicationTimePOKey(String RT_UUID, String replicationTargetID)
    {
        super(RT_UUID, replicationTargetID);
    }

}
