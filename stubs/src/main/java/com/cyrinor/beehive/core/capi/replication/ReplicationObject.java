/* Stand-in of the host server's type of objects that are replicated to target clusters. */
package com.cyrinor.beehive.core.capi.replication;

public interface ReplicationObject
{
    /** When the object was last replicated to the target cluster, or null if never. */
    java.util.Date getLastReplicationTime(String targetClusterID);
}
