/* Stand-in of the host server's helper over the replication times of an object. */
package com.cyrinor.beehive.core.capi.replication;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class ReplicationTimesAdapter
{
    private ReplicationTimesAdapter()
    {
    }

    public static AbstractReplicationTimePO getReplicationTimePOByTarget(Collection<?> replicationTimes, String targetID)
    {
        for (Object time : replicationTimes)
        {
            if (targetID.equals(((AbstractReplicationTimePO)time).getReplicationTargetID()))
            {
                return (AbstractReplicationTimePO)time;
            }
        }
        return null;
    }

    public static Map<String, Date> getReplicationTimesMap(Collection<?> replicationTimes)
    {
        Map<String, Date> result = new HashMap<>();
        for (Object time : replicationTimes)
        {
            AbstractReplicationTimePO replicationTime = (AbstractReplicationTimePO)time;
            result.put(replicationTime.getReplicationTargetID(), replicationTime.getLastReplicationTime());
        }
        return result;
    }
    /** The earliest of the object's last replication times to the targets; the zero date (1970) if it was not
        replicated to one of them. */
    public static Date getMinReplicationTime(ReplicationObject object, java.util.List<String> targetIDs)
    {
        Date min = null;
        for (String target : targetIDs)
        {
            Date time = object.getLastReplicationTime(target);
            time = time == null ? new Date(0) : time;
            min = min == null || time.before(min) ? time : min;
        }
        return min == null ? new Date(0) : min;
    }
}
