/* Stand-in of the host server's persistent replication time: when an object was last replicated to a
   target cluster. */
package com.cyrinor.beehive.core.capi.replication;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;

import java.util.Date;

public abstract class AbstractReplicationTimePO extends ORMObject
{
    private static final AttributeDescription lastReplicationTimeAttribute = new AttributeDescription("lastReplicationTime");

    protected AbstractReplicationTimePO(ORMObjectFactory factory, AbstractReplicationTimePOKey key)
    {
        super(factory, key);
    }

    public String getReplicationTargetID()
    {
        return (String)getAttributeValueByName("replicationTargetID");
    }

    public Date getLastReplicationTime()
    {
        return (Date)getAttributeValue(lastReplicationTimeAttribute);
    }

    public void setLastReplicationTime(Date time)
    {
        setAttributeValue(lastReplicationTimeAttribute, time);
    }
}
