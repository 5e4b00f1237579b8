/* Stand-in of the host server's primary key of replication times: the UUID of the replicated object and
   the ID of the target cluster. */
package com.cyrinor.beehive.core.capi.replication;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

import java.util.Objects;

public abstract class AbstractReplicationTimePOKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;

    private String rtUUID;
    private String replicationTargetID;

    protected AbstractReplicationTimePOKey()
    {
    }

    protected AbstractReplicationTimePOKey(String rtUUID, String replicationTargetID)
    {
        this.rtUUID = rtUUID;
        this.replicationTargetID = replicationTargetID;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null || o.getClass() != getClass())
        {
            return false;
        }
        AbstractReplicationTimePOKey that = (AbstractReplicationTimePOKey)o;
        return Objects.equals(rtUUID, that.rtUUID) && Objects.equals(replicationTargetID, that.replicationTargetID);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(rtUUID, replicationTargetID);
    }
}
